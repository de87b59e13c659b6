package live.kotlin.code.entity

/** A selectable text item of a menu. */
class SelectModel(val text: String, var isSelect: Boolean)
