/*
 * Shows a help dialog with a single fixed image explaining the serial number. The constructor
 * hides the bottom buttons, inflates the layout once and sets the image, and createContentView
 * hands back that same view.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.renvenix.x431.diag.R;

/**
 * 绑定帮助对话框，显示序列号说明图片
 */
public final class BindingHelpDialog extends BaseDialog {
    //提示主图
    private ImageView helpImageView;
    private View contentView = null;
    private Context context;

    public BindingHelpDialog(Context context) {
        super(context);
        this.context = context;
        hideBottomButtons();
        // The view is inflated once here, so createContentView always returns this one instance
        // and its image.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_roxie_binding_help, null);
        helpImageView = (ImageView) contentView.findViewById(R.id.image_help);
        helpImageView.setImageResource(R.drawable.serial_number_code_detail_1);
    }

    @Override
    public final View createContentView() {
        return contentView;
    }

}
