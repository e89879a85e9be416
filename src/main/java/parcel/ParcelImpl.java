package parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

import widget.SelectWidgetDialog;

/**
 * Each field is written as [size int][field id int][data]; the size slot is filled in when the
 * next field starts.
 */
public final class ParcelImpl extends VersionedParcel {

    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    public final String prefix;
    public final SparseIntArray positions = new SparseIntArray();

    public int writeFieldId = -1;
    public int readPosition;
    public int readFieldId = -1;

    public ParcelImpl(Parcel parcel) {
        // A top-level parcel is read from its current position up to its data size.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new r.b_2<String, Method>(),
                new r.b_2<String, Method>(), new r.b_2<String, Class>());
    }

    public ParcelImpl(Parcel parcel, int start, int size, String prefix, r.b_2<String, Method> read, r.b_2<String, Method> write, r.b_2<String, Class> parser) {
        super(read, write, parser);
        this.parcel = parcel;
        startPosition = start;
        endPosition = size;
        readPosition = startPosition;
        this.prefix = prefix;
    }

    @Override
    public final ParcelImpl a() {
        // A child starts at the current data position and ends at this parcel's end if no field
        // was read, else at readPosition; its prefix gets two more spaces.
        return new ParcelImpl(parcel, parcel.dataPosition(), readPosition == startPosition ? endPosition : readPosition, SelectWidgetDialog.concat(new StringBuilder(), prefix, "  "), a, b, c);
    }

    @Override
    public final boolean e() {
        // Any nonzero int reads as true; p writes 1 or 0.
        return parcel.readInt() != 0;
    }

    @Override
    public final byte[] g() {
        int size = parcel.readInt();
        // A negative length, as written by q for null, reads back as null.
        if (size < 0) {
            return null;
        } else {
            byte[] bytes = new byte[size];
            parcel.readByteArray(bytes);
            return bytes;
        }
    }

    @Override
    public final CharSequence h() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public final boolean i(int field) {
        // Walks field headers from readPosition until the id matches, the end is reached, or the
        // current id's decimal string sorts after the requested one.
        while (readPosition < endPosition) {
            if (readFieldId == field) {
                return true;
            } else if (String.valueOf(readFieldId).compareTo(String.valueOf(field)) > 0) {
                return false;
            } else {
                // After a header is read the parcel sits just past the id, so a match leaves it at
                // the field data.
                parcel.setDataPosition(readPosition);
                int itemSize = parcel.readInt();
                readFieldId = parcel.readInt();
                readPosition += itemSize;
            }
        }
        return readFieldId == field;
    }

    @Override
    public final int j() {
        return parcel.readInt();
    }

    @Override
    public final <T extends Parcelable> T l() {
        return parcel.readParcelable(ParcelImpl.class.getClassLoader());
    }

    @Override
    public final String m() {
        return parcel.readString();
    }

    @Override
    public final void o(int field) {
        // Closes the previous field's size before the new header is written.
        writeDataSize();
        writeFieldId = field;
        positions.put(field, parcel.dataPosition());
        // Placeholder size, overwritten by writeDataSize.
        s(0);
        s(field);
    }

    @Override
    public final void p(boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public final void q(byte[] bytes) {
        if (bytes != null) {
            parcel.writeInt(bytes.length);
            parcel.writeByteArray(bytes);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public final void r(CharSequence value) {
        TextUtils.writeToParcel(value, parcel, 0);
    }

    @Override
    public final void s(int value) {
        parcel.writeInt(value);
    }

    @Override
    public final void u(Parcelable value) {
        parcel.writeParcelable(value, 0);
    }

    @Override
    public final void v(String value) {
        parcel.writeString(value);
    }

    public final void writeDataSize() {
        if (writeFieldId >= 0) {
            // The size covers both header ints: a field started at 100 with the parcel now at 140
            // gets 40.
            int position = positions.get(writeFieldId);
            int current = parcel.dataPosition();
            parcel.setDataPosition(position);
            parcel.writeInt(current - position);
            // Restores the write position so later writes append.
            parcel.setDataPosition(current);
        }
    }
}
