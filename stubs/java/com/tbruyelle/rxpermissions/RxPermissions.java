// Stand-in for RxPermissions for RxJava 1 (com.tbruyelle.rxpermissions); not the library's code.
// For each upstream item: emits true at once when every permission is already granted; otherwise
// asks for the missing ones through an invisible fragment and, when the answer comes back, emits
// whether all of them are granted now.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final Context mContext;

    private RxPermissions(Context context) {
        mContext = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public Observable.Transformer<Object, Boolean> ensure(final String... permissions) {
        return new Observable.Transformer<Object, Boolean>() {
            @Override
            public Observable<Boolean> call(Observable<Object> upstream) {
                return upstream.concatMap(new Func1<Object, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Object o) {
                        return request(permissions);
                    }
                });
            }
        };
    }

    private Observable<Boolean> request(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        if (!(mContext instanceof FragmentActivity)) {
            // Only a FragmentActivity can host the fragment that asks the user.
            return Observable.just(false);
        }
        PermissionsFragment fragment = new PermissionsFragment();
        fragment.mPermissions = missing.toArray(new String[0]);
        fragment.mSubject = PublishSubject.create();
        ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        fragment.requestPermissions(fragment.mPermissions, REQUEST_CODE);
        return fragment.mSubject;
    }

    /**
     * Receives the user's answer; removes itself once it has reported it.
     */
    public static class PermissionsFragment extends Fragment {

        String[] mPermissions;
        PublishSubject<Boolean> mSubject;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                               int[] grantResults) {
            boolean granted = true;
            for (String permission : mPermissions) {
                if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            mSubject.onNext(granted);
            mSubject.onCompleted();
        }
    }
}
