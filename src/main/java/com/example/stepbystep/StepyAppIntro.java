package com.example.stepbystep;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.example.stepbystep.intro.Slide1Fragment;
import com.example.stepbystep.intro.Slide2Fragment;
import com.example.stepbystep.intro.Slide3Fragment;
import com.example.stepbystep.intro.Slide4Fragment;
import com.example.stepbystep.intro.Slide5Fragment;
import com.example.stepbystep.intro.Slide6Fragment;
import com.example.stepbystep.intro.Slide7Fragment;
import com.example.stepbystep.intro.Slide8Fragment;
import com.github.paolorotolo.appintro.AppIntro;

public class StepyAppIntro extends AppIntro {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addSlide(new Slide1Fragment());
        addSlide(new Slide2Fragment());
        addSlide(new Slide3Fragment());
        addSlide(new Slide4Fragment());
        addSlide(new Slide5Fragment());
        addSlide(new Slide6Fragment());
        addSlide(new Slide7Fragment());
        addSlide(new Slide8Fragment());

        showSkipButton(false);
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        finish();
    }
}
