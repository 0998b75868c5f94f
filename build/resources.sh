#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. mirrors src/main/java and stubs/ into target/sources, leaving out the R$*.java listings and the
#     files named in the pom's leftOut list;
#  2. unpacks each AAR that Maven resolved (target/aars.txt, target/test-aars.txt): its classes onto the
#     class path (target/classes, or target/test-classes for test AARs), its res/ into aapt;
#  3. writes target/generated-res/values/public.xml from the R$*.java listings, so that a resource the
#     project defines under a listed name keeps the listed id;
#  4. runs Debian's aapt: R classes for the app's packages and every AAR package into target/sources,
#     and the resource package target/resources.ap_ that Robolectric loads (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
T=$base/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf "$T/sources" "$T/aar" "$T/generated-res"
mkdir -p "$T/sources" "$T/aar" "$T/generated-res/values" "$T/classes" "$T/test-classes"
for root in src/main/java stubs; do
  [ -d "$root" ] && tar -C "$root" -cf - --exclude='R$*.java' . | tar -C "$T/sources" -xf -
done
for f in ${LEFT_OUT:-}; do rm -f "$T/sources/${f#src/main/java/}"; done

res_dirs=() packages=()
unpack() { # aar, class output
  local aar=$1 out=$2 d
  d=$T/aar/$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  for jar in "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 rejects <id name="…"/> (lifecycle-runtime): write it as <item type="id" …/>
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<id name=#<item type="id" name=#g' {} +
    res_dirs+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
}
main_aars=$(tr ':' '\n' < "$T/aars.txt")
for aar in $main_aars; do unpack "$aar" "$T/classes"; done
for aar in $(tr ':' '\n' < "$T/test-aars.txt"); do
  grep -qxF "$aar" <<< "$main_aars" || unpack "$aar" "$T/test-classes"
done

app_packages=com.welretra.android:com.welretra.android.design:com.welretra.android.glidemodule
extra=$(IFS=:; echo "$app_packages:${packages[*]}")
run_aapt() {
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S "$T/generated-res" -S src/main/res "${res_dirs[@]}" \
    -I "$FRAMEWORK" -J "$T/sources" --extra-packages "$extra" \
    -F "$T/resources.ap_" --output-text-symbols "$T" "$@"
}
# First pass finds what is defined; public.xml then pins the listed ids of those resources.
echo '<resources/>' > "$T/generated-res/values/public.xml"
run_aapt
python3 - "$T" <<'PY'
import glob, re, sys
T = sys.argv[1]
defined = set()
for line in open(T + '/R.txt'):
    kind, typ, name = line.split()[:3]
    if kind == 'int':
        defined.add((typ, name))
pins = {}
for path in glob.glob('src/main/java/**/R$*.java', recursive=True):
    typ = re.search(r'R\$(\w+)\.java$', path).group(1)
    # int x = 2131886108; or x = 0x7f050002; in a static block
    for name, value in re.findall(r'(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', open(path).read()):
        # aapt v1 gives attr the first type id (0x01), so attrs, and a type listed under 0x01, keep
        # the ids that aapt gives them
        if (typ, name) in defined and int(value, 0) != 0 and typ != 'attr' and (int(value, 0) >> 16) & 0xff != 1:
            pins[(typ, name)] = int(value, 0)
styles = {}
for f in glob.glob('src/main/res/values*/*.xml') + glob.glob(T + '/aar/*/res/values*/*.xml'):
    for n in re.findall(r'<style\s+name="([^"]+)"', open(f, encoding='utf-8').read()):
        styles[n.replace('.', '_')] = n
with open(T + '/generated-res/values/public.xml', 'w') as out:
    out.write('<resources>\n')
    for (typ, name), value in sorted(pins.items()):
        if typ == 'id':
            out.write('  <item type="id" name="%s"/>\n' % name)
        if typ == 'style':
            name = styles[name]
        out.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (typ, name, value))
    out.write('</resources>\n')
PY
run_aapt
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.welretra.attendance
PROPS
