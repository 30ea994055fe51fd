package cn.v6.dynamic.richtext.listener

/**
 * Hook for the spans rich text creates; RichTextView takes one but calls nothing on it.
 */
interface SpanCreateListener
