package nl.lorreto.appotheek.parsers;

import android.util.JsonReader;
import android.util.Log;
import android.util.MalformedJsonException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ParserParts {
    private static final String TAG = "~ParserParts";
    /**
     * Returns the strings in the array that forms the first member of the top-level object. An
     * IOException returns whatever was gathered so far.
     */
    public static ArrayList<String> parse(InputStreamReader in) {
        ArrayList<String> dbInfo = new ArrayList<String>();
        try {
            //create reader
            JsonReader r = new JsonReader(in);
            r.beginObject();
            Log.d(TAG, "parse r.nextName() = "+r.nextName());
            r.beginArray();

			while(r.hasNext()) {
				dbInfo.add(r.nextString());
			}

            r.endArray();
            r.endObject();
        }
		catch(MalformedJsonException e) {
			e.printStackTrace();
			InputStreamReader ir = in;
			StringBuilder content = new StringBuilder();
			int c = 0;
			try {
				while((c = ir.read()) != -1){
					content.append((char) c);
				}
				if(content.toString().contains("Attack")) {
					Log.e(TAG, "ParserParts parse: attack");
					dbInfo = null;
				}
			}
			catch(IOException ie) {
				ie.printStackTrace();
			}
		}
        catch (IOException e) {
            e.printStackTrace();
        }
        return dbInfo;
    }
}
