package com.pelrario.butterfliesprank.utils;

import android.app.Application;

import com.a.a.b.c_2;
import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.pelrario.butterfliesprank.R;

public class ApplicationController extends Application {

    public static final String logTag = ApplicationController.class.getSimpleName(); // for the logs
    private static ApplicationController instance = null; // hold instance to the controller class

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // initialize the universal image loader
        com.a.a.c.e.a(getApplicationContext(), "UniversalImageLoader/Cache");
        c_2 defaultOptions = new c_2.a()
                .a(R.drawable.loader)
                .a()
                .b()
                .a(com.a.a.b.a.d.EXACTLY)
                .c();


        e_2 activityLoaderConfiguration = new e_2.a(getApplicationContext())
                .a(5)
                .b(4)
                .a()
                .a(new com.a.a.a.b.a.d())
                .a(new com.a.a.a.b.a.b(10 * 1024 * 1024))
                .a(new com.a.a.a.a.b.b())
                .a(defaultOptions)
                .b();

        d_2.a().a(activityLoaderConfiguration);
    }
}
