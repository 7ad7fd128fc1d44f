package com.nortanex.androidutils.widget.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog whose window (size, gravity, background, animation, cancel rules) is described by
 * getBuilder(); subclasses extend the builder that super.getBuilder() returns.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public Builder getBuilder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBuilder().apply(this);
    }

    public void setAnimation(int animationsResId) {
        getWindow().setWindowAnimations(animationsResId);
    }

    public void setFullScreenWidth() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    /**
     * Window settings; those left unset keep the dialog's defaults.
     */
    public static class Builder {
        private Integer animationsResId;
        private Integer width;
        private Integer height;
        private Integer gravity;
        private Integer backgroundDrawableResId;
        private Boolean cancelable;
        private Boolean canceledOnTouchOutside;

        public Builder setAnimationsResId(int animationsResId) {
            this.animationsResId = animationsResId;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setBackgroundDrawableResId(int backgroundDrawableResId) {
            this.backgroundDrawableResId = backgroundDrawableResId;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        void apply(BaseDialog dialog) {
            Window window = dialog.getWindow();
            if (animationsResId != null) {
                window.setWindowAnimations(animationsResId);
            }
            if (backgroundDrawableResId != null) {
                window.setBackgroundDrawableResource(backgroundDrawableResId);
            }
            if (gravity != null) {
                window.setGravity(gravity);
            }
            if (width != null || height != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                window.setLayout(width != null ? width : lp.width, height != null ? height : lp.height);
            }
            if (cancelable != null) {
                dialog.setCancelable(cancelable);
            }
            if (canceledOnTouchOutside != null) {
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            }
        }
    }
}
