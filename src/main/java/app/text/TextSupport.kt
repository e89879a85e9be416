package app.text

import app.chars.CharSupport

/**
 * Declares nothing of its own; every member comes from CharSupport.
 */
open class TextSupport : CharSupport()
