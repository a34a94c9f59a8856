// Stand-in for AnyLayer's AnyLayer: a full-window Dialog holding the content layout at the given
// gravity over a dim background colour, with the bound data applied and the click ids wired on show.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class AnyLayer {

    public interface OnLayerClickListener {
        void onClick(AnyLayer anyLayer, View v);
    }

    private final Context context;
    private int layoutId;
    private int backgroundColor = Color.TRANSPARENT;
    private boolean cancelableOnTouchOutside = true;
    private int gravity = Gravity.CENTER;
    private LayerManager.IAnim anim;
    private LayerManager.IDataBinder dataBinder;
    private final SparseArray<OnLayerClickListener> clickListeners = new SparseArray<>();
    private FrameLayout root;
    private View content;
    private Dialog dialog;
    private boolean showing;

    private AnyLayer(Context context) {
        this.context = context;
    }

    public static AnyLayer with(Context context) {
        return new AnyLayer(context);
    }

    public AnyLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /** Blurring what lies behind is not drawn; the background colour alone dims it. */
    public AnyLayer backgroundBlurPercent(float percent) {
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        this.backgroundColor = color;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer onClick(int viewId, OnLayerClickListener listener) {
        clickListeners.put(viewId, listener);
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        this.anim = anim;
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder dataBinder) {
        this.dataBinder = dataBinder;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return (V) content().findViewById(viewId);
    }

    public void show() {
        View content = content();
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        root.setBackgroundColor(backgroundColor);
        root.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) dismiss();
        });
        content.setClickable(true);
        for (int i = 0; i < clickListeners.size(); i++) {
            View view = content.findViewById(clickListeners.keyAt(i));
            OnLayerClickListener listener = clickListeners.valueAt(i);
            if (view != null) view.setOnClickListener(v -> listener.onClick(this, v));
        }
        if (dataBinder != null) dataBinder.bind(this);
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> showing = false);
        dialog.show();
        showing = true;
        if (anim != null) anim.inAnim(content).start();
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        Animator out = anim != null ? anim.outAnim(content) : null;
        if (out == null) {
            dialog.dismiss();
            return;
        }
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dialog.dismiss();
            }
        });
        out.start();
    }

    public boolean isShow() {
        return showing;
    }

    private View content() {
        if (content == null) {
            root = new FrameLayout(context);
            content = LayoutInflater.from(context).inflate(layoutId, root, false);
            root.addView(content);
        }
        return content;
    }
}
