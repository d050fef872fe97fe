/*
 * Opens a PDF by starting PdfSearchActivity with the file path and title as intent extras. An
 * empty path shows a "not supported" toast instead. Any exception during the launch is printed and
 * swallowed, so the caller never sees a failure.
 */
package com.renvenix.x431pro.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.utils.StringUtils;

/**
 * PDF启动器，核心功能是启动、跳转相关实体
 *
 */

public final class PdfLauncher {
    /**
     * 启动PDF显示控件，并传递文件路径参数给此控件。
     *
     * @param filePath 文件路径
     */
    public static void openPdf(Context context, String filePath, String fileName) {
        try {
            // StringUtils.isEmpty guards the path; the file name is passed as is, even when it is
            // null.
            if (!StringUtils.isEmpty(filePath)) {
                Intent intent = new Intent(context, PdfSearchActivity.class);
                Bundle bundle = new Bundle();
                // PdfSearchActivity reads the path from the "file_path" extra and the display name
                // from the "title" extra.
                intent.putExtra("file_path", filePath);
                intent.putExtra("title", fileName);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                ToastUtils.show(context, R.string.feature_nonsupport);
            }
        } catch (Exception e) {
            // Failures such as a missing activity are only logged here, so the user gets no
            // feedback for them.
            e.printStackTrace();
        }
    }
}
