package com.elterio.audioplayer.models;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * A language of a serial, stored by Sugar ORM beside the recent episode (column serial_model) it
 * belongs to.
 */
public class Language extends SugarRecord<Language> implements Serializable {

    private String languageName;
    private SerialModel serialModel;

    public void setSerialModel(SerialModel serialModel) {
        this.serialModel = serialModel;
    }
}
