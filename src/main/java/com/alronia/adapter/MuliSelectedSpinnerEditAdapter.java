package com.alronia.adapter;

import com.alronia.activity.EditMyProfileActivity;
import com.alronia.fragment.PersonalFrag;

/**
 * The prefer-doctor dialog's list on the profile editor: PersonalFrag's doctors, each with a check
 * box.
 */
public class MuliSelectedSpinnerEditAdapter extends MuliSelectedSpinnerAdapter {

    /**
     * Same rows, but the checks mark the items of PersonalFrag.doctorList.
     */
    public MuliSelectedSpinnerEditAdapter(EditMyProfileActivity activity) {
        super(activity, PersonalFrag.doctorList);
    }
}
