/*
 * Builds the closing intro slide by inflating the shared intro layout and filling its title, image
 * and description with fixed content.
 */
package com.example.stepbystep.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.stepbystep.R;

public class Slide8Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false keeps the inflated view detached from container, since the fragment
        // manager attaches the returned view itself.
        ViewGroup view = (ViewGroup) inflater.inflate(
                R.layout.fragment_app_intro, container, false);

        // All three ids must exist in this layout, or the setters below fail.
        TextView appIntroTitle = view.findViewById(R.id.app_intro_title);
        ImageView appIntroImage = view.findViewById(R.id.app_intro_image);
        TextView appIntroDescription = view.findViewById(R.id.app_intro_description);

        appIntroTitle.setText("Congratulations! You took the first step!");
        appIntroImage.setImageResource(R.drawable.stepy_logo_transparent);
        // The newline puts the attribution on its own line below the quote.
        appIntroDescription.setText("“Great things are not done by impulse, but by a series of small things brought together.”\n― Vincent Van Gogh");

        return view;
    }
}
