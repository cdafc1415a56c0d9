/*
 * Reads a reply shaped as an object with one array of strings and returns the strings in order. If
 * the reply is malformed JSON, the raw text is reread, and null is returned when it contains a
 * marker word; otherwise the partial list is returned.
 */
package nl.lorreto.appotheek.parsers;

import android.util.JsonReader;
import android.util.Log;
import android.util.MalformedJsonException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ParserParts {
    private static final String TAG = "~ParserParts";
    /**
     * 1 << 16 = 65536 characters, the most that can be read after mark before reset stops working.
     */
    private static final int READ_BACK_LIMIT = 1 << 16;
    public static ArrayList<String> parse(InputStreamReader in) {
        ArrayList<String> dbInfo = new ArrayList<String>();
        // JsonReader reads ahead, so the reply is marked to be read again from its start.
        BufferedReader buffered = new BufferedReader(in);
        try {
            // mark is set before the JsonReader is built because it buffers ahead; past the limit,
            // reset throws and is only logged.
            buffered.mark(READ_BACK_LIMIT);
            //create reader
            JsonReader r = new JsonReader(buffered);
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
			StringBuilder content = new StringBuilder();
			int c = 0;
			try {
				buffered.reset();
				while((c = buffered.read()) != -1){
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
