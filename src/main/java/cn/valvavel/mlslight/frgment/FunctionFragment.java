/*
 * Shows a menu of text entries, each of which opens a separate activity for mode, flash, timer,
 * music or brightness control. onCreateView inflates the layout and binds the five TextViews and
 * the click handler through ButterKnife. It keeps the Unbinder so onDestroyView can release those
 * bindings. The timer entry is the only one that depends on Bluetooth state.
 */
package cn.valvavel.mlslight.frgment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.valvavel.mlslight.DimActivity;
import cn.valvavel.mlslight.FlashActivity;
import cn.valvavel.mlslight.ModeActivity;
import cn.valvavel.mlslight.PlayMusicActivity;
import cn.valvavel.mlslight.R;
import cn.valvavel.mlslight.TimerActivity;
import cn.valvavel.mlslight.ble.Ble_Manager;

public class FunctionFragment extends Fragment {

    /**
     * Set in onCreateView and used in onDestroyView; unbind is called without a null check, so the
     * view must have been created first.
     */
    Unbinder unbinder;
    @BindView(R.id.modeTV)
    TextView modeTV;
    @BindView(R.id.musicTV)
    TextView musicTV;
    @BindView(R.id.flashTV)
    TextView flashTV;
    @BindView(R.id.timerTV)
    TextView timerTV;
    @BindView(R.id.brightnessTV)
    TextView brightnessTV;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_function, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references so the fragment does not keep the destroyed view
        // hierarchy reachable.
        unbinder.unbind();
    }

    /**
     * One handler serves all five entries, and each case maps a view id to the activity it starts.
     */
    @OnClick({R.id.modeTV, R.id.flashTV, R.id.timerTV, R.id.musicTV, R.id.brightnessTV})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.modeTV:
                startActivity(new Intent(getActivity(), ModeActivity.class));
                break;
            case R.id.flashTV:
                startActivity(new Intent(getActivity(), FlashActivity.class));
                break;
            case R.id.timerTV:
                // When Ble_Manager reports no connected devices, the click is ignored silently and
                // no activity or message is shown.
                if(Ble_Manager.getInstance(getActivity()).getConnectedBles().size()==0){
                    return;
                }
                startActivity(new Intent(getActivity(), TimerActivity.class));
                break;
            case R.id.musicTV:
                startActivity(new Intent(getActivity(), PlayMusicActivity.class));
                break;
            case R.id.brightnessTV:
                startActivity(new Intent(getActivity(), DimActivity.class));
                break;
            default:
                break;
        }
    }
}
