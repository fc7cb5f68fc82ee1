// Stand-in for AMap's bus route: its steps and totals (metres, seconds); parcelable so a screen can pass it on.
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BusPath implements Parcelable {
    private final float distance;
    private final long duration;
    private final float walkDistance;
    private final List<BusStep> steps;

    BusPath(float distance, long duration, float walkDistance, List<BusStep> steps) {
        this.distance = distance;
        this.duration = duration;
        this.walkDistance = walkDistance;
        this.steps = steps;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public float getWalkDistance() {
        return walkDistance;
    }

    public List<BusStep> getSteps() {
        return steps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(distance);
        dest.writeLong(duration);
        dest.writeFloat(walkDistance);
        dest.writeSerializable(new ArrayList<>(steps));
    }

    public static final Creator<BusPath> CREATOR = new Creator<BusPath>() {
        @Override
        @SuppressWarnings("unchecked")
        public BusPath createFromParcel(Parcel in) {
            return new BusPath(in.readFloat(), in.readLong(), in.readFloat(), (List<BusStep>) in.readSerializable());
        }

        @Override
        public BusPath[] newArray(int size) {
            return new BusPath[size];
        }
    };
}
