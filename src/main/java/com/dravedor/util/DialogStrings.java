/*
 * Fixed texts of the download and open-page confirmation dialogs; the open prompt is built as
 * prefix, a name, then suffix.
 */
package com.dravedor.util;

public class DialogStrings {

	public static final String DOWNLOAD_PROMPT = "是否下载：";
	public static final String OPEN_PROMPT_PREFIX = "是否打开“";
	public static final String OPEN_PROMPT_SUFFIX = "”的网页？";
	public static final String DISMISS_BUTTON = "取消";
	public static final String CONFIRM_BUTTON = "确定";
}
