/*
 * Rebuilds a slider's saved state from a Parcel, reading three floats, a Float list, a fourth
 * float and a boolean in the order they must have been written.
 */
package com.google.android.material.slider;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SliderStateCreator implements Parcelable.Creator
    {
        @Override
        public final Object createFromParcel(Parcel parcel)
        {
            BaseSlider$SliderState state = new BaseSlider$SliderState(parcel);
            state.c = parcel.readFloat();
            state.f = parcel.readFloat();
            state.g = new ArrayList();
            parcel.readList(state.g, Float.class.getClassLoader());
            state.h = parcel.readFloat();
            // The boolean arrives as an array, and only its first element is used.
            state.i = parcel.createBooleanArray()[0];
            return state;
        }

        @Override
        public final Object[] newArray(int size)
        {
            // The array holds size null entries.
            return new BaseSlider$SliderState[size];
        }
    }
