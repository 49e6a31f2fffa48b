package FenviDor;

import java.util.ArrayList;
import java.util.List;

public class JsonField
{
    public boolean quoteValue = true;
    public boolean nameValueFormat = false;
    public boolean wrapInBraces = false;
    public boolean braceValue = false;
    public boolean quoteName = true;
    private int mode = ValueKind.STRING;
    public String name = null;
    public String value = null;

    public JsonField(String name, String value)
    {
        this(name, value, true, false, false, true, false);
    }

    public JsonField(String name, List<String> values)
    {
        this(name, values, true, false, false, true, false);
    }

    public JsonField(String name, String value, int mode)
    {
        this(name, value, mode != ValueKind.JSON, false, false, true, false);
        applyMode(mode);
    }

    public JsonField(String name, ArrayList<JsonField> fields, boolean asArray)
    {
        this.name = name;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < fields.size(); i++)
        {
            b.append(((b.length() > 0) ? "," : "") + fields.get(i).toString());
        }
        if (asArray)
        {
            b.insert(0, "[").append("]");
        }
        this.value = b.toString();
    }

    public JsonField(String name, String value, boolean quote, boolean nameValue, boolean wrap, boolean quoteName,
        boolean braceValue)
    {
        this.name = name;
        this.quoteValue = quote;
        this.braceValue = braceValue;
        if (quote)
        {
            this.value = SettingsUtil.prepareValue(SettingsUtil.escapeJson(value, false));
        }
        else
        {
            this.value = SettingsUtil.prepareValue(value);
        }
        this.nameValueFormat = nameValue;
        this.wrapInBraces = wrap;
        this.quoteName = quoteName;
    }

    public JsonField(String name, List<String> values, boolean quote, boolean nameValue, boolean wrap, boolean quoteName,
        boolean braceValue)
    {
        this.name = name;
        // The elements are quoted, the array is not.
        this.quoteValue = false;
        this.braceValue = braceValue;
        StringBuilder b = new StringBuilder();
        b.append("[");
        for (String val : values)
        {
            b.append(((b.length() > 1) ? "," : "") + ((quote) ? "\"" : "") +
                SettingsUtil.prepareValue(SettingsUtil.escapeJson(val, false)) + ((quote) ? "\"" : ""));
        }
        b.append("]");
        this.value = b.toString();
        this.nameValueFormat = nameValue;
        this.wrapInBraces = wrap;
        this.quoteName = quoteName;
    }

    private void applyMode(int mode)
    {
        this.mode = mode;
        if (mode != ValueKind.NUMBER && mode != ValueKind.BOOLEAN && mode != ValueKind.JSON)
        {
            quoteValue = true;
        }
        else
        {
            quoteValue = false;
        }
    }

    public void setNameValueFormat(boolean nameValueFmt)
    {
        nameValueFormat = nameValueFmt;
        wrapInBraces = nameValueFmt;
    }

    @Override
    public String toString()
    {
        String result = "";
        String jsonName = ((quoteName) ? "\"" + name + "\"" : name);
        String valStr = ((quoteValue) ? "\"" + value + "\"" : value);
        if (braceValue)
        {
            valStr = "{" + valStr + "}";
        }
        if (! nameValueFormat)
        {
            if (! quoteName)
            {
                result = jsonName + "=" + valStr;
            }
            else
            {
                result = jsonName + ":" + valStr;
            }
        }
        else
        {
            result = "\"name\":" + jsonName + ",\"value\":" + valStr;
        }
        if (wrapInBraces)
        {
            result = "{" + result + "}";
        }
        return result;
    }
}
