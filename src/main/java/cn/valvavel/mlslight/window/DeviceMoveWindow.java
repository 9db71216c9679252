/*
 * Presents a full-screen popup for moving a device into a group: a list of existing groups plus a
 * create option that reveals a name field. Views are looked up by hand and the list is backed by
 * MoveDeviceAdapter. The create option and the list selection exclude each other: choosing a list
 * entry deselects create, and toggling create hands the adapter a null group. OK goes to the
 * caller, which can read createSetTV, nameEdit and getCurrentGroup.
 */
package cn.valvavel.mlslight.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.valvavel.mlslight.R;
import cn.valvavel.mlslight.adapter.MoveDeviceAdapter;
import cn.valvavel.mlslight.bean.Group;

import java.util.List;

public class DeviceMoveWindow extends PopupWindow {

    private View view;
    private Context mContext;

    /**
     * These views are public, so the caller can read the create toggle and the typed name
     * directly.
     */
    public TextView titleTV;
    public TextView OKTV;
    public TextView createSetTV;
    public EditText nameEdit;
    RecyclerView groupRC;
    public TextView cancelTV;

    private MoveDeviceAdapter moveDeviceAdapter;


    public DeviceMoveWindow(Context context, List<Group> groups, View.OnClickListener itemsOnClick, boolean isFirst) {
        view = LayoutInflater.from(context).inflate(R.layout.window_move_device, null);
        titleTV =view. findViewById(R.id.titleTV);
        OKTV =view. findViewById(R.id.okTV);
        createSetTV = view.findViewById(R.id.createSet);
        nameEdit =view. findViewById(R.id.nameET);
        groupRC =view. findViewById(R.id.groupRCV);
        cancelTV =view. findViewById(R.id.cancelTV);

        // With isFirst, create is preselected and gets no toggle listener, yet picking a group
        // still deselects it through the adapter callback below.
        if (isFirst) {
            titleTV.setText(context.getResources().getString(R.string.group));
            createSetTV.setSelected(true);
            nameEdit.setVisibility(createSetTV.isSelected() ? View.VISIBLE : View.GONE);
        } else {
            titleTV.setText(context.getResources().getString(R.string.chosegroup));
            // The listener uses moveDeviceAdapter, which is only assigned further down. This works
            // because the listener runs on a click, after the constructor has finished.
            createSetTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createSetTV.setSelected(!createSetTV.isSelected());
                    nameEdit.setVisibility(createSetTV.isSelected() ? View.VISIBLE : View.GONE);
                    // Clearing the adapter's choice keeps create and a listed group from being
                    // selected together.
                    moveDeviceAdapter.setCurrentGroup(null);
                }
            });
        }
        // The adapter is backed by the caller's group list. An empty list leaves only the create
        // option to choose.
        moveDeviceAdapter = new MoveDeviceAdapter(groups);


        groupRC.setAdapter(moveDeviceAdapter);


        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        //设置分隔线
        //使用自定义的drawable分隔线
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);

        // Rows are separated by the move_devider drawable instead of the platform default divider.
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.move_devider));
        groupRC.addItemDecoration(divider);
        groupRC.setLayoutManager(layoutManager);

        OKTV.setOnClickListener(itemsOnClick);

        // Picking a group deselects create and hides the name field, the counterpart of the create
        // listener above.
        moveDeviceAdapter.setOnMoveDeviceListener(new MoveDeviceAdapter.OnMoveDeviceListener() {
            @Override
            public void moveDeviceListener() {
                createSetTV.setSelected(false);
                // Visibility follows the selection just cleared, so it always resolves to GONE
                // here.
                nameEdit.setVisibility(createSetTV.isSelected() ? View.VISIBLE : View.GONE);
            }
        });


        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Shared popup settings: full screen, focusable so the name field can be typed into, a
        // dimmed translucent background and the common animation.
        this.setOutsideTouchable(true);
        this.setContentView(this.view);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.windiw_pop_anim);

    }

    /**
     * Delegates to the adapter, which is given null each time create is toggled.
     */
    public Group getCurrentGroup() {
        return moveDeviceAdapter.getCurrentGroup();
    }


}
