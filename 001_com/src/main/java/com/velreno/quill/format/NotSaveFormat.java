package com.velreno.quill.format;

/**
 * 表明该格式不应该被保存
 */
public interface NotSaveFormat {
}
