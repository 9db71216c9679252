/*
 * Shows a full-screen action menu for one device, titled with its name. It offers rename, group
 * change, delete and, when the device is connected, password change. All four action rows share
 * the caller's listener, which can tell them apart by view id and fetch the device through
 * getDevice, while cancel only dismisses. Fields come from ButterKnife binding, which must
 * complete before the constructor touches them.
 */
package cn.valvavel.mlslight.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valvavel.mlslight.R;
import cn.valvavel.mlslight.bean.Device;
import cn.valvavel.mlslight.ble.Ble_Manager;

public class DeviceWindow extends PopupWindow {

    private View view;
    private Context mContext;

    @BindView(R.id.deviceNameTV)
    TextView deviceNameTV;
    @BindView(R.id.upDeviceNameTV)
    TextView upDeviceNameTV;
    @BindView(R.id.updateGroupTV)
    TextView updateGroupTV;
    @BindView(R.id.deletedeviceTV)
    TextView deletedeviceTV;
    @BindView(R.id.cancelTV)
    TextView cancelTV;
    @BindView(R.id.upDevicePassTV)
    TextView upDevicePassTV;
    @BindView(R.id.updatePasLine)
    View updatePasLine;

    private Device device;

    public DeviceWindow(Context context, Device device, View.OnClickListener itemsOnClick) {
        view = LayoutInflater.from(context).inflate(R.layout.window_device, null);
        ButterKnife.bind(this, view);
        this.device = device;
        // The title is the light string, a colon and the name, so a device named Kitchen shows the
        // light label followed by :Kitchen.
        deviceNameTV.setText(context.getResources().getString(R.string.light) + ":" + device.name);

        // One listener serves all four actions, so it has to branch on the clicked view's id.
        upDeviceNameTV.setOnClickListener(itemsOnClick);
        updateGroupTV.setOnClickListener(itemsOnClick);
        deletedeviceTV.setOnClickListener(itemsOnClick);
        upDevicePassTV.setOnClickListener(itemsOnClick);

        // Connection state is checked once, at construction. The password row and its divider do
        // not update if the link changes while the popup is open.
        if (Ble_Manager.getInstance(context).isConnected(device.mac)) {
            updatePasLine.setVisibility(View.VISIBLE);
            upDevicePassTV.setVisibility(View.VISIBLE);
        } else {
            updatePasLine.setVisibility(View.GONE);
            upDevicePassTV.setVisibility(View.GONE);
        }

        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Applied after the content views are prepared: full screen, focusable, a dimmed
        // background and the shared animation.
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
     * Returns the Device passed in, so the shared listener knows which device the action targets.
     */
    public Device getDevice() {
        return device;
    }


}
