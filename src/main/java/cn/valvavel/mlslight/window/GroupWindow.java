/*
 * Shows a full-screen menu for one group, headed by its name, with rename, delete and cancel
 * entries. Views are found with findViewById rather than through a binding. Rename and delete
 * share the caller's listener, which can get the group back through getGroup, while cancel just
 * dismisses.
 */
package cn.valvavel.mlslight.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.valvavel.mlslight.R;
import cn.valvavel.mlslight.bean.Group;

public class GroupWindow extends PopupWindow {

    private View view;
    private Context mContext;

    Group group;
    TextView groupNameTV;
    TextView updateNameTV;
    TextView deleteGroupTV;
    TextView cancelTV;

    public GroupWindow(Context context, Group group, View.OnClickListener itemsOnClick) {
        view = LayoutInflater.from(context).inflate(R.layout.window_group, null);
        this.group = group;
        // These ids must exist in window_group. A missing one leaves its field null, and the
        // following setText or setOnClickListener throws.
        groupNameTV =view. findViewById(R.id.groupNameTV);
        updateNameTV =view. findViewById(R.id.upGroupNameTV);
        deleteGroupTV =view. findViewById(R.id.deleteGroupTV);
        cancelTV =view. findViewById(R.id.cancelTV);
        // The header is the group label, a colon and the name, so a group named Hall reads as that
        // label followed by :Hall.
        groupNameTV.setText(context.getResources().getString(R.string.group) + ":" + group.name);
        // The shared listener must branch on the clicked view's id to tell rename from delete.
        updateNameTV.setOnClickListener(itemsOnClick);
        deleteGroupTV.setOnClickListener(itemsOnClick);
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Common popup setup: covers the screen, takes focus, dims the background and uses the
        // shared animation.
        this.setOutsideTouchable(true);
        this.setContentView(this.view);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.windiw_pop_anim);

    }

    public Group getGroup() {
        return group;
    }


}
