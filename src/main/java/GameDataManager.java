/*
 * Keeps the best score with its player name in one record store and a sound on/off flag in a
 * second store, using the MIDP record-store API. Each record is written through DataOutputStream
 * as a leading true boolean followed by the value, and each reader skips that boolean before
 * reading the value. Both save methods open their store with create set to false, so they succeed
 * only after GetRecords or getSettings has opened the same store with create set to true. Loaded
 * values go into static fields of GameCanvas, while the save methods read back into this object's
 * scoreval and nameval.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Stores the high score, the player's name and the sound setting in record stores.
 */
public class GameDataManager {

    GameCanvas owner;
    int kbx;
    int kby;
    int kbw;
    int kbh;
    /**
     * Record ids of the score and name records; saveRecords replaces them with the ids addRecord
     * returns, and the settings methods also read and set scoreid for their single record.
     */
    static int nameid = 2;
    static int scoreid = 1;
    int curx;
    int cury;
    int curw;
    int curh;
    int curposx;
    int curposy;
    String nameStr = "";
    String nameval;
    int scoreval;
    boolean moving = false;
    static RecordStore recordset;
    byte[] namedata;
    byte[] scoredata;
    static String RSNAME;
    char[][] chars;
    boolean movedown;
    static RecordStore recordsettings;
    static String SettingsDb = "Settings";

    GameDataManager(GameCanvas owner) {
        super();
        this.owner = owner;
        // Both store names come from the runtime class name of owner.parent, with "Data" or
        // "settings" appended; the fields are static, so every instance uses the names set by the
        // last constructor.
        RSNAME = owner.parent.getClass().getName() + "Data";
        SettingsDb = owner.parent.getClass().getName() + "settings";
    }

    public void GetRecords() {

        try {

            try {
                recordset = RecordStore.openRecordStore(RSNAME, true);
                int NumRec = recordset.getNumRecords();
                // An empty store means nothing was saved yet, so the name is cleared and the score
                // set to zero instead of reading records that don't exist.
                if (NumRec > 0) {

                    System.out.println("no of rec :" + NumRec);
                    // Score record layout: one boolean byte, then a four-byte int, so any score
                    // takes 5 bytes; the boolean is read only to reach the int.
                    scoredata = recordset.getRecord(scoreid);
                    ByteArrayInputStream bais = new ByteArrayInputStream(scoredata);
                    DataInputStream dat = new DataInputStream(bais);
                    dat.readBoolean();
                    GameCanvas.rscore = dat.readInt();
                    // Name record layout: the boolean, then writeUTF's two-byte length and the
                    // encoded characters, for example 6 bytes in all for "Ace".
                    namedata = recordset.getRecord(nameid);
                    ByteArrayInputStream bais1 = new ByteArrayInputStream(namedata);
                    DataInputStream dat1 = new DataInputStream(bais1);
                    dat1.readBoolean();
                    GameCanvas.rname = dat1.readUTF();

                } else {
                    GameCanvas.rname = null;
                    GameCanvas.rscore = 0;
                }
                recordset.closeRecordStore();

            } catch (RecordStoreException rse) {
                System.out.println("ERROR" + rse);
            }
        } catch (IOException ioe) {
            System.out.println("ERROR1" + ioe);
        }

    }

    public void saveRecords() {
        // The score saved is whatever GameCanvas.rscore holds, and the name comes from nameStr,
        // which the caller must set first.
        int latestscore = GameCanvas.rscore;
        nameval = nameStr;
        try {
            // create=false means that if the store does not exist yet, the not-found exception
            // ends the save, and like every error here it is printed.
            recordset = RecordStore.openRecordStore(RSNAME, false);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dataout = new DataOutputStream(baos);
            ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
            DataOutputStream dataout1 = new DataOutputStream(baos1);


            try {
                dataout1.writeBoolean(true);
                // writeUTF throws if nameStr is null, and that IOException ends the save, so
                // nothing is stored.
                dataout1.writeUTF(nameval);
                namedata = baos1.toByteArray();
                dataout.writeBoolean(true);
                dataout.writeInt(latestscore);
                scoredata = baos.toByteArray();

                int NumRec = recordset.getNumRecords();
                // A store with no records takes both new records directly, score first and then
                // name.
                if (NumRec == 0) {
                    scoreid = recordset.addRecord(scoredata, 0, scoredata.length);
                    nameid = recordset.addRecord(namedata, 0, namedata.length);
                } else {
                    // replace the old records by recreating the store
                    recordset.closeRecordStore();
                    RecordStore.deleteRecordStore(RSNAME);
                    recordset = RecordStore.openRecordStore(RSNAME, true);
                    // In a newly created store record ids start at 1, so the score again gets id 1
                    // and the name id 2, the same as the initial values of scoreid and nameid.
                    scoreid = recordset.addRecord(scoredata, 0, scoredata.length);
                    nameid = recordset.addRecord(namedata, 0, namedata.length);
                }
                // The records are read back into scoreval and nameval, not into GameCanvas; a
                // caller that needs the shared fields refreshed calls GetRecords afterwards.
                scoredata = recordset.getRecord(scoreid);
                ByteArrayInputStream bais = new ByteArrayInputStream(scoredata);
                DataInputStream dat = new DataInputStream(bais);
                dat.readBoolean();
                scoreval = dat.readInt();

                namedata = recordset.getRecord(nameid);
                ByteArrayInputStream bais1 = new ByteArrayInputStream(namedata);
                DataInputStream dat1 = new DataInputStream(bais1);
                dat1.readBoolean();
                nameval = dat1.readUTF();
                recordset.closeRecordStore();
            } catch (IOException ioe) {
                System.out.println("ERROR1" + ioe);
            }
        } catch (RecordStoreNotFoundException rsnfe) {
            System.out.println("ERROR" + rsnfe);
        } catch (RecordStoreException rse) {
            System.out.println("ERROR" + rse);
        }
    }

    /**
     * Stores switchVal with the same boolean-then-int layout as the score record and replaces any
     * earlier settings record by recreating the store; getSettings reads 0 as sound off and any
     * other value as on.
     */
    public void saveSettings(int switchVal) {

        try {
            recordsettings = RecordStore.openRecordStore(SettingsDb, false);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dataout = new DataOutputStream(baos);


            try {
                dataout.writeBoolean(true);
                dataout.writeInt(switchVal);
                scoredata = baos.toByteArray();

                int NumRec = recordsettings.getNumRecords();
                if (NumRec == 0) {
                    // The returned id is kept in the shared scoreid field, which getSettings then
                    // uses to fetch this record.
                    scoreid = recordsettings.addRecord(scoredata, 0, scoredata.length);
                } else {
                    recordsettings.closeRecordStore();
                    RecordStore.deleteRecordStore(SettingsDb);
                    recordsettings = RecordStore.openRecordStore(SettingsDb, true);
                    scoreid = recordsettings.addRecord(scoredata, 0, scoredata.length);
                }
                scoredata = recordsettings.getRecord(scoreid);
                ByteArrayInputStream bais = new ByteArrayInputStream(scoredata);
                DataInputStream dat = new DataInputStream(bais);
                dat.readBoolean();
                scoreval = dat.readInt();
                recordsettings.closeRecordStore();
            } catch (IOException ioe) {
                System.out.println("ERROR1" + ioe);
            }
        } catch (RecordStoreNotFoundException rsnfe) {
            System.out.println("ERROR" + rsnfe);
        } catch (RecordStoreException rse) {
            System.out.println("ERROR" + rse);
        }
    }

    public void getSettings() {

        try {

            try {
                recordsettings = RecordStore.openRecordStore(SettingsDb, true);
                int NumRec = recordsettings.getNumRecords();
                // With no saved setting, sound defaults to on; otherwise the stored int decides,
                // for example 0 turns sound off and 1 turns it on.
                if (NumRec > 0) {
                    scoredata = recordsettings.getRecord(scoreid);
                    ByteArrayInputStream bais = new ByteArrayInputStream(scoredata);
                    DataInputStream dat = new DataInputStream(bais);
                    dat.readBoolean();
                    int switchVal = dat.readInt();
                    if (switchVal == 0) {
                        GameCanvas.sndEnable = false;
                    } else {
                        GameCanvas.sndEnable = true;
                    }

                } else {
                    GameCanvas.sndEnable = true;
                }
                System.out.println("Got the setings");
                recordsettings.closeRecordStore();

            } catch (RecordStoreException rse) {
                System.out.println("ERROR" + rse);
            }
        } catch (IOException ioe) {
            System.out.println("ERROR1" + ioe);
        }

    }
} //class end
