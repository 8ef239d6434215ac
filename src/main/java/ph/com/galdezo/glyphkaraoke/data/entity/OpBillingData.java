/*
 * Request body for a billing call: an outer object whose data member holds the phone number,
 * amount, reference code, PIN and song id. Data has setters but no getters, and its fields are
 * package-private, so only code in this package or reflection-based serialization reads them.
 */
package ph.com.galdezo.glyphkaraoke.data.entity;

import com.google.gson.annotations.SerializedName;

public class OpBillingData {

    Data data;

    public OpBillingData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        String cellnum;
        String amount;
        @SerializedName("referenceCode")
        String referenceCode;
        String pin;
        @SerializedName("songID")
        String songID;

        /**
         * The phone number is the only constructor argument. The amount, reference code, PIN and
         * song id stay null until their setters run.
         */
        public Data(String cellnum) {
            setCellnum(cellnum);
        }

        /**
         * Rewrites the first "0" in the number to "63", so "09171234567" becomes "639171234567". A
         * number containing no 0 is stored unchanged, and a null number throws
         * NullPointerException.
         */
        public void setCellnum(String cellnum) {
            this.cellnum = cellnum.replaceFirst("0", "63");
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setReferenceCode(String referenceCode) {
            this.referenceCode = referenceCode;
        }

        public void setPin(String pin) {
            this.pin = pin;
        }

        public void setSongID(String songID) {
            this.songID = songID;
        }
    }
}
