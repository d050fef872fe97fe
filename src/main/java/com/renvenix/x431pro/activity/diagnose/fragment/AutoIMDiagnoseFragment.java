package com.renvenix.x431pro.activity.diagnose.fragment;

/** The I/M readiness tile's page: the AI page whose arguments ask for input type 7. */
public class AutoIMDiagnoseFragment extends AutoDiagnoseFragment {
}
