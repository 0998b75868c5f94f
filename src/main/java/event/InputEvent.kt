package event

/**
 * An input event that the focused node receives, such as a rotary scroll.
 */
interface InputEvent
