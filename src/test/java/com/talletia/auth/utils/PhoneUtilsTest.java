package com.talletia.auth.utils;

import static org.junit.Assert.assertEquals;

import com.talletia.core.common.config.CfgIni;
import com.talletia.core.common.utils.PathUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The area code the forms start with: from the SIM's IMSI (its first three digits, the mobile
 * country code), else from the phone's locale, else China's. The IMSI is given the way the app
 * reads a set one, in config.ini [Common] imsi.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneUtilsTest {
    private static File config() {
        // A config.ini in the storage root overrides the asset copy (see CoreTest).
        return new File(PathUtils.getInstance().getRootPath(), "config.ini");
    }

    private static void imsi(String imsi) throws IOException {
        try (FileWriter w = new FileWriter(config())) {
            // This replaces the whole file with just a [Common] section.
            w.write("[Common]\nimsi = " + imsi + "\n");
        }
        // The file is read again; without this, CfgIni keeps the values it read before.
        CfgIni.getInstance().init("config.ini");
    }

    @After
    public void dropConfig() {
        // Deleting the file and reading again leaves no imsi for later tests.
        config().delete();
        CfgIni.getInstance().init("config.ini");
    }

    @Test
    public void theSimsCountryGivesTheAreaCodeElseTheLocale() throws IOException {
        // With no IMSI the MCC is empty, and the area comes from the en-US locale: 1.
        assertEquals("no SIM: the locale's country (en-US)", "", PhoneUtils.getMcc());
        assertEquals("1", RegionUtils.getArea());
        imsi("460001234567890");
        assertEquals("460", PhoneUtils.getMcc());
        assertEquals("86", RegionUtils.getArea());
        imsi("454001234567890");
        // MCC 454 maps to area 852.
        assertEquals("852", RegionUtils.getArea());
        imsi("311001234567890");
        // A country with more than one MCC gets the same area code from each.
        assertEquals("second code of a country", "1", RegionUtils.getArea());
        imsi("999001234567890");
        assertEquals("unknown country: the locale's", "1", RegionUtils.getArea());
        imsi("460");
        // An IMSI of only the three MCC digits gives no MCC; more digits are required.
        assertEquals("too short for a country code", "", PhoneUtils.getMcc());
    }

    @Test
    @Config(qualifiers = "et-rEE")
    public void aCountryOutsideTheListFallsBackToChina() {
        assertEquals("86", RegionUtils.getArea());
    }
}
