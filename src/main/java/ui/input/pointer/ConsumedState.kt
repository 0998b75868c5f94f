package ui.input.pointer

/**
 * Whether the down and the up change of a pointer were consumed; shared by a change and its copies.
 */
internal class ConsumedState(var downChange: Boolean, var upChange: Boolean)
