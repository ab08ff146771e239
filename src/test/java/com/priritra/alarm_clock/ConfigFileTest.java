/*
 * Checks that ConfigFile creates config.xml on external storage from the bundled copy only when
 * the file is absent, and that saving then loading returns every field. It also provides helpers
 * the other tests use to read the saved file and to build voices. Because ConfigFile is a
 * singleton shared by all tests, its lists are cleared before each test and between loads.
 */
package com.priritra.alarm_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ConfigFileTest {

    private final ConfigFile configFile = ConfigFile.getInstance();

    static File configXml() {
        return new File(Environment.getExternalStorageDirectory(), "alarm_clock/config.xml");
    }

    static String configText() throws Exception {
        return new String(Files.readAllBytes(configXml().toPath()), StandardCharsets.UTF_8);
    }

    /** The saved element of one voice or clock, as config.xml holds it now. */
    static String element(String tag, int id) throws Exception {
        // The pattern takes the whole opening tag up to its first >, so contains checks elsewhere
        // see every attribute in saved order. The closing quote keeps id 1 from matching id="10",
        // and a missing tag fails the calling test.
        Matcher matcher = Pattern.compile("<" + tag + " id=\"" + id + "\"[^>]*>").matcher(configText());
        assertTrue(matcher.find());
        return matcher.group();
    }

    static Voice voice(int id, String name, String package_name, String class_name) {
        Voice voice = new Voice();
        voice.setId(id);
        voice.setName(name);
        voice.setPackage_name(package_name);
        voice.setClass_name(class_name);
        return voice;
    }

    @Before
    public void clearLists() {
        configFile.voiceList.clear();
        configFile.clockList.clear();
    }

    @Test
    public void firstStartCopiesTheBundledConfigAndLaterStartsKeepTheFile() throws Exception {
        // The first-start path needs config.xml to be absent.
        assertFalse(configXml().exists());
        configFile.ConfigInit(RuntimeEnvironment.getApplication());

        assertTrue(configXml().exists());
        // The bundled file holds two ringtones and three clocks, and its third clock is one-shot.
        assertEquals(2, configFile.voiceList.size());
        assertEquals("com.android.music", configFile.voiceList.get(0).getPackage_name());
        assertEquals(3, configFile.clockList.size());
        Clock clock = configFile.clockList.get(0);
        assertEquals("起床", clock.getName());
        assertEquals(7, clock.getHour());
        assertTrue(clock.getRepeat() && clock.getFriday() && !clock.getSunday());
        assertFalse(configFile.clockList.get(2).getRepeat());

        // A file the user wrote is loaded as it stands, even a voice with no package or class, and
        // is not replaced by the bundled one.
        Files.write(configXml().toPath(), "<config><voice id=\"9\" name=\"自己的\" /></config>".getBytes(StandardCharsets.UTF_8));
        // Cleared so the counts below come only from the second load.
        clearLists();
        configFile.ConfigInit(RuntimeEnvironment.getApplication());
        assertEquals(1, configFile.voiceList.size());
        assertEquals("自己的", configFile.voiceList.get(0).getName());
        assertEquals(0, configFile.clockList.size());
    }

    @Test
    public void saveThenLoadGivesBackEveryAttributeAndDropsNamelessEntries() throws Exception {
        configFile.ConfigInit(RuntimeEnvironment.getApplication());
        clearLists();
        configFile.voiceList.add(voice(5, "广播", "org.example.radio", "org.example.radio.Main"));
        // A voice with no name and a clock with an empty name are both dropped, so only one of
        // each comes back.
        configFile.voiceList.add(new Voice());
        Clock clock = new Clock();
        clock.setId(8);
        clock.setAvailable(true);
        clock.setName("晨练");
        clock.setVoice_id(5);
        clock.setHour(6);
        clock.setMinute(45);
        clock.setDuration(15);
        clock.setRepeat(true);
        clock.setTuesday(true);
        clock.setSaturday(true);
        configFile.clockList.add(clock);
        Clock nameless = new Clock();
        nameless.setName("");
        configFile.clockList.add(nameless);
        assertTrue(configFile.SaveConfig());

        clearLists();
        configFile.LoadConfig();
        assertEquals(1, configFile.voiceList.size());
        Voice loadedVoice = configFile.voiceList.get(0);
        assertEquals(5, loadedVoice.getId());
        assertEquals("广播", loadedVoice.getName());
        assertEquals("org.example.radio", loadedVoice.getPackage_name());
        assertEquals("org.example.radio.Main", loadedVoice.getClass_name());
        assertEquals(1, configFile.clockList.size());
        Clock loaded = configFile.clockList.get(0);
        assertEquals(8, loaded.getId());
        assertTrue(loaded.getAvailable());
        assertEquals("晨练", loaded.getName());
        assertEquals(5, loaded.getVoice_id());
        assertEquals(6, loaded.getHour());
        assertEquals(45, loaded.getMinute());
        assertEquals(15, loaded.getDuration());
        assertTrue(loaded.getRepeat());
        assertTrue(loaded.getTuesday() && loaded.getSaturday());
        // Days that were never set come back false.
        assertFalse(loaded.getMonday() || loaded.getWednesday() || loaded.getThursday() || loaded.getFriday() || loaded.getSunday());
    }
}
