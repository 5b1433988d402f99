package ads.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzfh;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a safe-parcel whose only kept field has id 15, a string; other fields are skipped, so
 * value stays null when id 15 is absent.
 */
public final class StringParcelCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.o(parcel);
        String value = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the low 16 bits of the header, which the char cast extracts.
            if (((char) header) != 15) {
                SafeParcelReader.n(parcel, header);
            } else {
                value = SafeParcelReader.d(parcel, header);
            }
        }
        // Checks that reading ended exactly at the declared end of the object.
        SafeParcelReader.h(parcel, end);
        return new zzfh(value);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zzfh[size];
    }
}
