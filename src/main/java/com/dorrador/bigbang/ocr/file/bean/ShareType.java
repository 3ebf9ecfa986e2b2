package com.dorrador.bigbang.ocr.file.bean;

/**
 * PDF_MUL_ZIP and PDF_MUL_ONE both cover several PDFs. They differ only in whether the files are
 * zipped.
 */
public enum  ShareType {
    IMG, //分享单张图片
    TEXT, //分享文字内容
    PDF, //分享pdf文件 只有一个pdf的时候使用
    WORD, //分享word文档
    EXCEL, //分享Execl文档
    PPT, //分享ppt 文档
    TXT, //分享 txt文档
    PDF_MUL_ZIP, //分享多个pdf, 如果经需要压缩成zip
    PDF_MUL_ONE, //分享多个pdf, 不需要压缩, 多文件共享
    IMG_MUL; // 分享多个 图片
}
