/*
 * Implements VersionedParcel on top of an Android Parcel, so versioned objects can be written
 * field by field and read back while skipping fields the reader does not ask for. Each field is
 * framed as a size int, then an id int, then its payload. setOutputField first lets closeField
 * back-fill the size of the previous field, then opens the new one. readField walks these headers
 * forward from readPosition until it meets the requested id.
 */
package parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public final class ParcelImpl extends VersionedParcel {

    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    public final String prefix;
    /**
     * Maps each opened field id to the parcel position of its size slot; a repeated id overwrites
     * the earlier position.
     */
    public final SparseIntArray positions = new SparseIntArray();

    /**
     * -1 means no field has been opened yet, which closeField treats as nothing to back-fill.
     */
    public int writeFieldId = -1;
    /**
     * readPosition is the next unread header; readFieldId is the id of the header read last, or -1
     * before the first.
     */
    public int readPosition;
    public int readFieldId = -1;

    public ParcelImpl(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(),
                new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public ParcelImpl(Parcel parcel, int start, int size, String prefix, ArrayMap<String, Method> read, ArrayMap<String, Method> write, ArrayMap<String, Class> parser) {
        super(read, write, parser);
        this.parcel = parcel;
        startPosition = start;
        // endPosition is an absolute parcel position, not a length: the one-argument constructor
        // passes dataSize, which is where the data ends.
        endPosition = size;
        readPosition = startPosition;
        this.prefix = prefix;
    }

    @Override
    public final ParcelImpl createSubParcel() {
        // The child starts at the parent's current position and ends at the next unread header, or
        // at the parent's end when no header has been read yet.
        return new ParcelImpl(parcel, parcel.dataPosition(), readPosition == startPosition ? endPosition : readPosition, prefix + "  ", mReadCache, mWriteCache, mParcelizerCache);
    }

    @Override
    public final boolean readBoolean() {
        // Any nonzero int reads as true; writeBoolean writes 1 or 0.
        return parcel.readInt() != 0;
    }

    @Override
    public final byte[] readByteArray() {
        int size = parcel.readInt();
        // A negative length, as written by writeByteArray for null, reads back as null.
        if (size < 0) {
            return null;
        } else {
            byte[] bytes = new byte[size];
            parcel.readByteArray(bytes);
            return bytes;
        }
    }

    @Override
    public final CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public final boolean readField(int field) {
        while (readPosition < endPosition) {
            if (readFieldId == field) {
                return true;
            } else if (String.valueOf(readFieldId).compareTo(String.valueOf(field)) > 0) {
                return false;
            } else {
                // Header step: jump to readPosition, read the size and id, then advance by the
                // size. Since the size counts from the size slot, readPosition lands on the next
                // header. The parcel itself is left just past the id, at the payload, which is
                // where a match returns.
                parcel.setDataPosition(readPosition);
                int itemSize = parcel.readInt();
                readFieldId = parcel.readInt();
                readPosition += itemSize;
            }
        }
        // Reached at the end of the data; it still succeeds when the last header read was the
        // wanted field.
        return readFieldId == field;
    }

    @Override
    public final int readInt() {
        return parcel.readInt();
    }

    @Override
    public final <T extends Parcelable> T readParcelable() {
        return parcel.readParcelable(ParcelImpl.class.getClassLoader());
    }

    @Override
    public final String readString() {
        return parcel.readString();
    }

    @Override
    public final void setOutputField(int field) {
        closeField();
        writeFieldId = field;
        positions.put(field, parcel.dataPosition());
        // Placeholder size, overwritten by closeField.
        writeInt(0);
        writeInt(field);
    }

    @Override
    public final void writeBoolean(boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public final void writeByteArray(byte[] bytes) {
        if (bytes != null) {
            parcel.writeInt(bytes.length);
            // Parcel's own writeByteArray also writes the array length, so the length appears
            // twice; readByteArray reads the first to size its buffer, and Parcel checks the
            // second against it.
            parcel.writeByteArray(bytes);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public final void writeCharSequence(CharSequence value) {
        TextUtils.writeToParcel(value, parcel, 0);
    }

    @Override
    public final void writeInt(int value) {
        parcel.writeInt(value);
    }

    @Override
    public final void writeParcelable(Parcelable value) {
        parcel.writeParcelable(value, 0);
    }

    @Override
    public final void writeString(String value) {
        parcel.writeString(value);
    }

    @Override
    public final void closeField() {
        if (writeFieldId >= 0) {
            int position = positions.get(writeFieldId);
            int current = parcel.dataPosition();
            parcel.setDataPosition(position);
            // For example, a field opened at 100 whose payload ends at 124 gets 24 written at 100,
            // and writing then resumes at 124.
            parcel.writeInt(current - position);
            parcel.setDataPosition(current);
        }
    }

    @Override
    public final void writeByteArray(byte[] bytes, int offset, int length) {
        if (bytes != null) {
            parcel.writeInt(length);
            parcel.writeByteArray(bytes, offset, length);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public final void writeLong(long value) { parcel.writeLong(value); }

    @Override
    public final void writeFloat(float value) { parcel.writeFloat(value); }

    @Override
    public final void writeDouble(double value) { parcel.writeDouble(value); }

    @Override
    public final void writeStrongBinder(IBinder value) { parcel.writeStrongBinder(value); }

    @Override
    public final void writeStrongInterface(IInterface value) { parcel.writeStrongInterface(value); }

    @Override
    public final void writeBundle(Bundle value) { parcel.writeBundle(value); }

    @Override
    public final long readLong() { return parcel.readLong(); }

    @Override
    public final float readFloat() { return parcel.readFloat(); }

    @Override
    public final double readDouble() { return parcel.readDouble(); }

    @Override
    public final IBinder readStrongBinder() { return parcel.readStrongBinder(); }

    @Override
    public final Bundle readBundle() { return parcel.readBundle(getClass().getClassLoader()); }
}
