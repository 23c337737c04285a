/*
 * Shows the profile screen with the logged-in user's username.
 */
package com.example.stepbystep.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.stepbystep.MainActivity;
import com.example.stepbystep.R;

public class ProfileFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        MainActivity main = (MainActivity) getActivity();

        TextView txtUsername = view.findViewById(R.id.txt_username);
        // Read from MainActivity once, when the view is created, so a later change of user shows
        // only after the view is built again.
        txtUsername.setText(main.loggedInUser.getUsername());

        return view;
    }
}
