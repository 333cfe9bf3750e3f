/*
 * Editor and list option enums; TypesettingOption also carries a display label for each choice.
 */
package com.velreno.write.common.setting

enum class ParagraphIndentType {
    None, TextIndent
}

enum class TypesettingOption(val desc: String) {
    IgnoreBlankLine("忽略空行"),
    AddBlankLineBetweenPara("段落间空一行")
}

enum class EditorToolbarShowMode {
    AlwaysShow, AlwaysHide
}

enum class ChapterListLayoutMethod {
    Expandable, List
}

enum class BookListLayoutMethod {
    List, Grid
}
