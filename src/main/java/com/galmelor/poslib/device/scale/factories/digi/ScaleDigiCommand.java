package com.galmelor.poslib.device.scale.factories.digi;

import android.util.Log;

import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.device.scale.factories.ScaleAbstractCommand;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ScaleDigiCommand extends ScaleAbstractCommand {
    public ScaleDigiCommand(Device.ScaleProtocol protocol) {
        super(protocol);

        setPattern(".*([S])(.)(.{6})(\\w{2}).*");
    }

    @Override
    public double parseResult(String weight) {
        Log.e(ScaleDigiCommand.class.getSimpleName(), weight);

        Matcher matcher = Pattern.compile(".*([S])(.)(.{6})(\\w{2}).*").matcher(weight);
        boolean stableWeight = matcher.find();
        Matcher detectedMatcher = Pattern.compile(".*(\\d{3,}\\.\\d{3,}).*").matcher(weight);
        boolean weightDetected = detectedMatcher.find();

        if(stableWeight){
            if("-".equals(matcher.group(2))){
                return 0;
            }

            int scaleFactor = 1000;
            if("kg".equals(matcher.group(4))){
                scaleFactor = 1;
            }

            weight = matcher.group(3);
            Log.e(ScaleDigiCommand.class.getSimpleName(), weight);

            return ((double) Double.valueOf(weight)) / scaleFactor;
        }else if(weightDetected){
            weight = detectedMatcher.group(1);
            Log.e(ScaleDigiCommand.class.getSimpleName(), weight);

            return Double.valueOf(weight);
        }else if(weight.isEmpty()){
            return -1;
        }

        return -1;
    }

    @Override
    public double connectionLost() {
        return -1;
    }

    @Override
    public byte[] getBytes() {
        // 0x05 is the weight request
        return new byte[]{0x05};
    }

    @Override
    public String initMessage() {
        return ((char) 27) + "M\u0003b" + '\n';
    }
}
