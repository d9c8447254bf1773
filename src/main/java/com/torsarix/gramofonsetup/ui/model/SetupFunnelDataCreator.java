/*
 * Rebuilds SetupFunnelData from a parcel through its protected constructor, which this class can
 * reach because both share a package, and makes arrays of it; the Parcelable.Creator methods
 * delegate to create and createArray.
 */
package com.torsarix.gramofonsetup.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SetupFunnelDataCreator implements Parcelable.Creator<SetupFunnelData> {
    public SetupFunnelData create(Parcel source) {
        return new SetupFunnelData(source);
    }

    public SetupFunnelData[] createArray(int size) {
        return new SetupFunnelData[size];
    }

    @Override
    public SetupFunnelData createFromParcel(Parcel source) {
        return create(source);
    }

    @Override
    public SetupFunnelData[] newArray(int size) {
        return createArray(size);
    }
}
