/*
 * Keeps one shared set of voice and clock entries in memory and mirrors them to a config.xml file
 * in an alarm_clock folder on external storage. ConfigInit must run first: it sets the context and
 * path, then InitConfig copies a bundled asset into place if the file is absent, and LoadConfig
 * parses the file and appends each voice and clock element to the public lists. Callers edit the
 * list entries directly and call SaveConfig, which rewrites the whole file from the lists. Until
 * the path is set, LoadConfig returns at once and SaveConfig returns false.
 */
package com.priritra.alarm_clock;

import android.content.Context;
import android.os.Environment;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class ConfigFile {

    /**
     * Holder class: the JVM creates the instance only when getInstance first touches this class,
     * so creation is lazy and happens once without any locking.
     */
    private static class ConfigLoader {
        private static final ConfigFile instance = new ConfigFile();
    }

    /**
     * Private so that the holder's instance is the only one.
     */
    private ConfigFile() {}

    public static ConfigFile getInstance() {
        return ConfigLoader.instance;
    }

    /**
     * Used only to open the bundled asset when the file has to be created.
     */
    private Context mContext;
    /**
     * Stays null until ConfigInit runs, and LoadConfig and SaveConfig test it for that. It ends
     * with a slash so that filePath + fileName forms a full path.
     */
    private String filePath = null;
    private String fileName;
    /**
     * Public and shared: LoadConfig fills the lists, callers change them, and SaveConfig writes
     * them back. LoadConfig appends to these lists without clearing them first.
     */
    public ArrayList<Voice> voiceList = new ArrayList<>();
    public ArrayList<Clock> clockList = new ArrayList<>();

    /**
     * SaveConfig writes this as the leading XML comment, a guide to each voice and clock attribute
     * for anyone editing the file by hand. It is never read back.
     */
    private static final String xmlComment = "\r\n" +
            "说明：\r\n" +
            "voice：铃声\r\n" +
            "    id:      标志\r\n" +
            "    name：   名称\r\n" +
            "    package_name: 需要拉起的外部应用的包名\r\n" +
            "    class_name:   需要拉起的外部应用的包中的类名\r\n" +
            "clock：闹钟设置（minute最好不要超过57）\r\n" +
            "    id：       标识\r\n" +
            "    available: 是否有效，非重复的闹钟在设置完成时为有效，闹完一次之后设置为无效；重复性闹钟永远有效\r\n" +
            "    name:      闹钟名字\r\n" +
            "    voice_id:  上面铃声的id\r\n" +
            "    hour+minute: 闹钟在这个时间开始响铃\r\n" +
            "    duration:  持续播放时间(单位：分钟，不超过23小时)\r\n" +
            "    repeat:    是否重复，重复只支持星期的方式\r\n" +
            "    Monday:    是否每周一都闹铃\r\n" +
            "    Tuesday:   是否每周二都闹铃\r\n" +
            "    Wednesday: 是否每周三都闹铃\r\n" +
            "    Thursday:  是否每周四都闹铃\r\n" +
            "    Friday:    是否每周五都闹铃\r\n" +
            "    Saturday:  是否每周六都闹铃\r\n" +
            "    Sunday:    是否每周日都闹铃\r\n" +
            "//    isAlarm:   是否正在闹铃\r\n" +
            "//    playTime:  已经闹铃多长时间\r\n";

    /**
     * Order matters: InitConfig must make sure the file exists before LoadConfig opens it.
     */
    public void ConfigInit(Context ctxt) {

        mContext = ctxt;

        filePath = Environment.getExternalStorageDirectory().getPath() + "/alarm_clock/";
        fileName = "config.xml";

        InitConfig();
        LoadConfig();
    }

    /**
     * Creates the folder and, if the file is missing, fills it from the bundled asset of the same
     * name, so a first run starts from default entries. An existing file is left untouched, so
     * hand edits survive. Without a context the file is not created.
     */
    public void InitConfig() {

        try
        {

            File dir = new File(filePath);
            if (!dir.exists()) //判断文件目录是否存在
            {
                // mkdir makes only the last folder level, and its result is not checked; a missing
                // folder shows up as an IOException from createNewFile, which is printed and
                // swallowed.
                dir.mkdir();
            }

            File file = new File(dir, fileName);
            if( !file.exists() && mContext != null ) {

                file.createNewFile();

                try {

                    FileOutputStream myOutput = new FileOutputStream(file);
                    InputStream myInput = mContext.getAssets().open("config.xml");
                    // transfer bytes from the input file to the output file
                    byte[] buffer = new byte[4096];
                    // read returns -1 at the end of the asset, which ends the copy loop.
                    int length = myInput.read(buffer);
                    while(length > 0){
                        myOutput.write(buffer, 0, length);
                        length = myInput.read(buffer);
                    }

                    myOutput.flush();
                    myInput.close();
                    myOutput.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the file with a pull parser and turns each voice and clock start tag into an object
     * appended to voiceList or clockList; all other events are passed over. An I/O or parse error
     * is printed and ends the load, and the entries added before it stay in the lists.
     */
    public void LoadConfig() {

        //读取xml的内容
        try {

            if( filePath == null )
            {
                return;
            }

            //xml文件流
            FileInputStream inputStream = new FileInputStream(filePath + fileName);

            //获取解析器
            XmlPullParser parser = Xml.newPullParser();
            //将文件流与解析器关联
            parser.setInput(inputStream, "utf-8");
            //xml文件解析到了末尾就不再解析；否则继续解析
            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                //判断节点
                String tag;
                switch (type) {
                    //如果开始节点，判断节点名称
                    case XmlPullParser.START_TAG: //开始标签
                        tag = parser.getName();
                        switch (tag) {
                            case "voice":
                            try {
                                Voice voice = new Voice();
                                // A missing or non-numeric id makes parseInt throw. Only this entry
                                // is then skipped, and the load goes on with the next one.
                                voice.setId(Integer.parseInt(parser.getAttributeValue(null, "id")));
                                voice.setName(parser.getAttributeValue(null, "name"));
                                voice.setPackage_name(parser.getAttributeValue(null, "package_name"));
                                voice.setClass_name(parser.getAttributeValue(null, "class_name"));
                                voiceList.add(voice);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            break;

                            case "clock":
                            try {
                                Clock clock = new Clock();
                                // The integer attributes (id, voice_id, hour, minute, duration)
                                // must be present and numeric, or the whole clock is dropped. The
                                // boolean attributes never throw: parseBoolean gives true only for
                                // a case-insensitive "true", so repeat="TRUE" gives true, while
                                // repeat="yes" or a missing attribute gives false.
                                clock.setId(Integer.parseInt(parser.getAttributeValue(null, "id")));
                                clock.setAvailable(Boolean.parseBoolean(parser.getAttributeValue(null, "available")));
                                // A clock or voice read without a name stays in memory but is left
                                // out by the next SaveConfig, which writes only named entries.
                                clock.setName(parser.getAttributeValue(null, "name"));
                                clock.setVoice_id(Integer.parseInt(parser.getAttributeValue(null, "voice_id")));
                                clock.setHour(Integer.parseInt(parser.getAttributeValue(null, "hour")));
                                clock.setMinute(Integer.parseInt(parser.getAttributeValue(null, "minute")));
                                clock.setDuration(Integer.parseInt(parser.getAttributeValue(null, "duration")));
                                clock.setRepeat(Boolean.parseBoolean(parser.getAttributeValue(null, "repeat")));
                                clock.setMonday(Boolean.parseBoolean(parser.getAttributeValue(null, "Monday")));
                                clock.setTuesday(Boolean.parseBoolean(parser.getAttributeValue(null, "Tuesday")));
                                clock.setWednesday(Boolean.parseBoolean(parser.getAttributeValue(null, "Wednesday")));
                                clock.setThursday(Boolean.parseBoolean(parser.getAttributeValue(null, "Thursday")));
                                clock.setFriday(Boolean.parseBoolean(parser.getAttributeValue(null, "Friday")));
                                clock.setSaturday(Boolean.parseBoolean(parser.getAttributeValue(null, "Saturday")));
                                clock.setSunday(Boolean.parseBoolean(parser.getAttributeValue(null, "Sunday")));
                                clockList.add(clock);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            break;

                        }
                        break;
                    case XmlPullParser.END_TAG: //结束标签
                        tag = parser.getName();
                        switch (tag) {
                            case "voice":
                                break;
                            case "clock":
                                break;
                        }
                        break;
                }

                //继续往下解析
                type = parser.next();

            }//while
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the whole file from the two lists: the attribute guide, then a config root holding
     * each named voice and each named clock, with the same attribute names LoadConfig reads.
     * Returns false if ConfigInit has not run or any step throws, and true otherwise.
     */
    public boolean SaveConfig() {

        //写入到xml的内容
        try {

            if(filePath == null) {
                return false;
            }

            FileOutputStream outputStream = new FileOutputStream(filePath + fileName);

            XmlSerializer xmlSerializer = Xml.newSerializer();
            xmlSerializer.setOutput(outputStream, "UTF-8");
            // Turns on the standard XmlPull indent feature so the file stays readable for hand
            // editing.
            xmlSerializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            xmlSerializer.startDocument("UTF-8", true);

            //添加注释
            xmlSerializer.comment(xmlComment);

            xmlSerializer.startTag("", "config");

            //添加voice子标签
            xmlSerializer.comment("铃声列表\r\n");
            for(Voice voice : voiceList) {
                //判断是否有效的数据
                if (voice.getName() != null && !voice.getName().isEmpty()) {

                    xmlSerializer.startTag("", "voice");
                    xmlSerializer.attribute("", "id", String.valueOf(voice.getId()));
                    xmlSerializer.attribute("", "name", String.valueOf(voice.getName()));
                    // A missing package or class name is written empty, not as the text "null".
                    xmlSerializer.attribute("", "package_name", voice.getPackage_name() == null ? "" : voice.getPackage_name());
                    xmlSerializer.attribute("", "class_name", voice.getClass_name() == null ? "" : voice.getClass_name());
                    xmlSerializer.endTag("", "voice");
                }
            }

            //添加clock子标签
            xmlSerializer.comment("闹钟列表\r\n");
            for(Clock clock : clockList) {
                //判断是否有效的数据
                if(clock.getName() != null && !clock.getName().isEmpty()) {

                    xmlSerializer.startTag("", "clock");
                    xmlSerializer.attribute("", "id", String.valueOf(clock.getId()));
                    // Booleans are written as "true" or "false", the form that
                    // Boolean.parseBoolean reads back in LoadConfig.
                    xmlSerializer.attribute("", "available", String.valueOf(clock.getAvailable()));
                    xmlSerializer.attribute("", "name", String.valueOf(clock.getName()));
                    xmlSerializer.attribute("", "voice_id", String.valueOf(clock.getVoice_id()));
                    xmlSerializer.attribute("", "hour", String.valueOf(clock.getHour()));
                    xmlSerializer.attribute("", "minute", String.valueOf(clock.getMinute()));
                    xmlSerializer.attribute("", "duration", String.valueOf(clock.getDuration()));
                    xmlSerializer.attribute("", "repeat", String.valueOf(clock.getRepeat()));
                    xmlSerializer.attribute("", "Monday", String.valueOf(clock.getMonday()));
                    xmlSerializer.attribute("", "Tuesday", String.valueOf(clock.getTuesday()));
                    xmlSerializer.attribute("", "Wednesday", String.valueOf(clock.getWednesday()));
                    xmlSerializer.attribute("", "Thursday", String.valueOf(clock.getThursday()));
                    xmlSerializer.attribute("", "Friday", String.valueOf(clock.getFriday()));
                    xmlSerializer.attribute("", "Saturday", String.valueOf(clock.getSaturday()));
                    xmlSerializer.attribute("", "Sunday", String.valueOf(clock.getSunday()));
                    xmlSerializer.endTag("", "clock");
                }
            }

            xmlSerializer.endTag("", "config");
            xmlSerializer.endDocument();

            // endDocument has already closed the open tags and flushed the serializer, so nothing
            // is lost when the stream closes.
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
