/*
 * Fills DeviceWindow's seven view fields from the inflated window_device layout when
 * ButterKnife.bind runs, and clears them in unbind. It attaches no click listeners because
 * DeviceWindow sets every listener itself, so unbinding only has to null the fields.
 */
package cn.valvavel.mlslight.window;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valvavel.mlslight.R;

public class DeviceWindow_ViewBinding implements Unbinder {

    private DeviceWindow target;

    public DeviceWindow_ViewBinding(DeviceWindow target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // so a layout mismatch surfaces at construction.
        target.deviceNameTV = Utils.findRequiredViewAsType(source, R.id.deviceNameTV, "field 'deviceNameTV'",
                TextView.class);
        target.upDeviceNameTV = Utils.findRequiredViewAsType(source, R.id.upDeviceNameTV, "field 'upDeviceNameTV'",
                TextView.class);
        target.updateGroupTV = Utils.findRequiredViewAsType(source, R.id.updateGroupTV, "field 'updateGroupTV'",
                TextView.class);
        target.deletedeviceTV = Utils.findRequiredViewAsType(source, R.id.deletedeviceTV, "field 'deletedeviceTV'",
                TextView.class);
        target.cancelTV = Utils.findRequiredViewAsType(source, R.id.cancelTV, "field 'cancelTV'",
                TextView.class);
        target.upDevicePassTV = Utils.findRequiredViewAsType(source, R.id.upDevicePassTV, "field 'upDevicePassTV'",
                TextView.class);
        // The divider is kept as a plain View because only its visibility is changed.
        target.updatePasLine = Utils.findRequiredView(source, R.id.updatePasLine, "field 'updatePasLine'");
    }

    @Override
    public void unbind() {
        DeviceWindow target = this.target;
        // unbind works once. Calling it again throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the window's fields are null, so any later use of them from DeviceWindow
        // fails.
        target.deviceNameTV = null;

        target.upDeviceNameTV = null;

        target.updateGroupTV = null;

        target.deletedeviceTV = null;

        target.cancelTV = null;

        target.upDevicePassTV = null;

        target.updatePasLine = null;

    }
}
