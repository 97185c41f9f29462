/*
 * Base frame for the tag views: it keeps the context, a size from setSize and widths that
 * subclasses fill in, makes itself clickable, and leaves title, icon, color, side layout and
 * release as empty hooks to override.
 */
package cn.com.zalrivik.venvy.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * description :iva base view
 */
public class BaseIvaView extends FrameLayout {
    protected Context mContext;
    protected int width;
    protected int height;
    protected String defaultColor = "#C8000000";	//没有设置颜色的时候 用默认颜色画到背景动画UI上
    protected int totalWidth;
    protected int textWidth;

    /**
     * initView runs here, before any subclass field initializers, so a subclass field set in
     * initView must have no initializer or it is overwritten.
     */
    public BaseIvaView(Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context context){
        this.mContext = context;
        setClickable(true);
    }
    public void setTitle(String label) {
    }

    public void setIcon(String icon){

    }

    public void setColor(String color){

    }

    public void setSize(int width,int height){
        this.width = width;
        this.height = height;
    }
    public final int getSizeWidth(){

        return width;
    }

    public int getTotalWidth(){
        return this.totalWidth;
    }
    public void layoutLeft(){}

    public void layoutRight(){}

    public int getTextWidth(){
        return this.textWidth;
    }
    public final int getSizeHeight(){
        return height;
    }

    public void onRelease(){}

}
