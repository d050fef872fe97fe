/*
 * The page where a VIN is typed to start a diagnosis. The field takes its input through a custom
 * VIN keyboard handled by a touch listener. On confirm, the text is upper-cased and checked, and
 * only a valid VIN starts the vehicle diagnosis.
 */
package com.renvenix.x431pro.activity.vin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.utils.AppUtils;

/** The VIN page of the diagnosis screen: a VIN typed there starts the smart diagnosis of its vehicle. */
public class InputVinFragment extends BaseFragment {
    EditText vinEditText;
    VinKeyboard vinKeyboard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_input_vin, container, false);
        vinEditText = (EditText) view.findViewById(R.id.edit_vin_input);
        // The touch listener gets this fragment so it can work with the field and the VIN
        // keyboard.
        vinEditText.setOnTouchListener(new VinEditTouchListener(this));
        view.findViewById(R.id.btn_vin_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upper-casing first lets a VIN typed in lower case still pass the check.
                String vin = vinEditText.getText().toString().toUpperCase();
                // When the check fails nothing starts; checkVin gets the context it needs for any
                // message to the user.
                if (AppUtils.checkVin(mContext, vin)) {
                    AppUtils.startVinDiagnose(getActivity(), vin);
                }
            }
        });
        return view;
    }
}
