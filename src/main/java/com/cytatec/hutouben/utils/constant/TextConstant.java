/*
 * Holds display symbols for multiplication and currency, plus HTML pieces that wrap content in a
 * full-size page with zero margins.
 */
package com.cytatec.hutouben.utils.constant;

public class TextConstant {

    public static final String MULTIPLY = "×";

    public static final String MONEY = "¥";

    public final static String HTTP_BODY_START = "<!DOCTYPE HTML> " +
            "<html style=" + "\"width:100%;height:100%;\"" +
            "><head></head>" +
            " <body style=" + "\"width:100%;height:100%;margin:0 0 0 0; padding:0 0 0 0;\"" +
            ">";
    public final static String HTTP_BODY_END = "</body></html>";
    /**
     * Images stretch to full width with no border and a -4px top margin. Paragraphs lose their
     * border, margin and padding.
     */
    public final static String HTTP_STYLE = "<style> img{width:100%;border:none;margin:0;padding:0;margin-top:-4px} " +
            "p{border:none;margin:0;padding:0;}" +
            "</style>";
}
