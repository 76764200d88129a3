package com.galmelor.poslib.device.scale.factories.elzab;

import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.device.scale.factories.ScaleAbstractCommand;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScaleElzabCommand extends ScaleAbstractCommand {
    public ScaleElzabCommand() {
        super(Device.ScaleProtocol.ELZAB);

        setPattern(".*?([-]{0,1}\\d{1,2}.\\d{3}).*");
    }

    @Override
    public byte[] getBytes() {
        return new byte[]{27, 77, 3, 114, 10};
    }

    @Override
    public double parseResult(String weight){
        Matcher match = Pattern.compile(pattern).matcher(weight);

        if (match.find()) {
            weight = match.group(1).replaceAll(" ", "");
            return Double.valueOf(weight);
        }else if(weight.equals("")){
            return 0;
        }

        return -1;
    }

    @Override
    public double connectionLost() {
        return -1;
    }

    @Override
    public String initMessage() {
        return ((char) 27) + "M\u0003b" + '\n';
    }
}
