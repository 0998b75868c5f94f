#!/usr/bin/env bash
# The start command: builds, then runs the app under Robolectric (device.Console in src/test/java) with the
# stand-in school server, taking a person's steps on standard input: screen, tap <text or id>,
# hold <text>, type <id> <text>, swipe left|right|down, pick <yyyy-mm-dd>, back, open <link>,
# restart, shot <png path>.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -Dmdep.includeScope=test >&2 </dev/null
exec java -Xmx2g -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" device.Console
