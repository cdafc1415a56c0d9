/*
 * Reads one JSON update reply and writes its contents to the app database. parse walks a top-level
 * object whose members are taken by position, not by key. It builds one model object per entry
 * through the create methods and passes each to database.update with a table name, then passes any
 * ids in a trailing remove section to database.remove. Each create method reads exactly one JSON
 * object and must leave the reader just past its closing brace, because parse keeps reading the
 * same stream after it returns. A reordered or extra member in a fixed position shifts every later
 * read, so a later typed read fails or fills the wrong field.
 */
package nl.lorreto.appotheek.parsers;

import android.database.sqlite.SQLiteDatabase;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;

import nl.lorreto.appotheek.model.Condition;
import nl.lorreto.appotheek.model.Kinder;
import nl.lorreto.appotheek.model.Medicine;
import nl.lorreto.appotheek.model.Pharmacy;
import nl.lorreto.appotheek.model.Product;

import pages.Database;

public class ParserPart {
    private static final String TAG = "~ParserPart";
    public static void parse(Database database, InputStreamReader in) throws IOException {
        // The writable handle is fetched once and shared by every update and remove call below.
        SQLiteDatabase db = database.getWritableDatabase();

        JsonReader r = new JsonReader(in);
        r.beginObject();
            // Each skipValue before a read passes over a member name, so the first member's key is
            // ignored and only its value is used; this pattern repeats through the whole file.
            r.skipValue();
            // The medicine section may be something other than an object, in which case the else
            // branch skips its value whole and no medicines are updated.
            if(r.peek() == JsonToken.BEGIN_OBJECT){
                r.beginObject();
                    r.skipValue();
                    // Medicines arrive either as an array or as an object keyed per medicine; the
                    // object form skips each key and parses its value the same way.
                    if(r.peek() == JsonToken.BEGIN_ARRAY){
                    r.beginArray();
                    while (r.hasNext())
                        database.update("medicine", db, ParserPart.createMedicine(r));
                    r.endArray();
                }
                else {
                    r.beginObject();
                    while(r.hasNext()) {
                        r.skipValue();
                        database.update("medicine", db, ParserPart.createMedicine(r));
                    }
                    r.endObject();
                }
                r.endObject();
            }
            else {
                r.skipValue();
            }

            // Kinder section: a wrapper object whose single value must be an array, unlike the
            // medicine and condition sections, which also accept other shapes.
            r.skipValue();
            if(r.peek() == JsonToken.BEGIN_OBJECT){
                r.beginObject();
                r.skipValue();
                    r.beginArray();
                    while (r.hasNext())
                        database.update("kinder", db, ParserPart.createKinder(r));
                    r.endArray();
                    r.endObject();
            }
            else r.skipValue();

            // Product section, same shape as the kinder section.
            r.skipValue();
            if(r.peek() == JsonToken.BEGIN_OBJECT){
                r.beginObject();
                r.skipValue();
                    r.beginArray();
                    while (r.hasNext())
                        database.update("product", db, ParserPart.createProduct(r));
                    r.endArray();
                    r.endObject();
            }
            else r.skipValue();

            // Condition section; a non-array value inside the wrapper object is skipped, so no
            // conditions are updated.
            r.skipValue();
            if(r.peek() == JsonToken.BEGIN_OBJECT){
                r.beginObject();
                r.skipValue();
                    if(r.peek() == JsonToken.BEGIN_ARRAY) {
                        r.beginArray();
                        while (r.hasNext())
                            database.update("condition", db, ParserPart.createCondition(r));
                        r.endArray();
                    }
                    else r.skipValue();
                    r.endObject();
            }
            else r.skipValue();

            // Pharmacy section, an array of pharmacy objects inside a wrapper object.
            r.skipValue();
            if(r.peek() == JsonToken.BEGIN_OBJECT) {
                r.beginObject();
                    r.skipValue();
                    if(r.peek() == JsonToken.BEGIN_ARRAY) {
                        r.beginArray();
                        while (r.hasNext())
                            database.update("pharmacy", db, ParserPart.createPharmacy(r));
                        r.endArray();
                        // A second member may follow the pharmacy array in the same wrapper; its
                        // value must be an object holding exactly one name and value, both
                        // skipped, or the endObject calls below fail.
                        if(r.peek() == JsonToken.NAME) {
                            r.skipValue();
                            r.beginObject();
                            r.skipValue();
                            r.skipValue();
                            r.endObject();
                        }

                    }
                    else r.skipValue();
                r.endObject();
            }
            else r.skipValue();

            // Optional remove section: when another name follows, its object must hold five arrays
            // of id strings in this fixed order: medicine, kinder, product, condition, pharmacy.
            // Without it nothing is deleted.
            if(r.peek() == JsonToken.NAME) {
                r.skipValue();

                r.beginObject();
                r.skipValue();//remove
                r.beginArray();
                while (r.hasNext())
                    database.remove("medicine", db, r.nextString());
                r.endArray();

                r.skipValue();//remove
                r.beginArray();
                while (r.hasNext())
                    database.remove("kinder", db, r.nextString());
                r.endArray();

                r.skipValue();//remove
                r.beginArray();
                while (r.hasNext())
                    database.remove("product", db, r.nextString());
                r.endArray();

                r.skipValue();//remove
                r.beginArray();
                while (r.hasNext())
                    database.remove("condition", db, r.nextString());
                r.endArray();

                r.skipValue();//remove
                r.beginArray();
                while (r.hasNext())
                    database.remove("pharmacy", db, r.nextString());
                r.endArray();

                r.endObject();
            }
        // Any member left after these sections makes endObject throw, so the top-level object must
        // end here.
        r.endObject();

	}

	/**
	 * Reads one medicine object. The leading members are positional: id, name, optional
	 * synoniemen, link, published, reviewdate and tab_id. Every member after those is matched by
	 * key in any order, and unknown keys are skipped.
	 */
	public static Medicine createMedicine(JsonReader r) throws IOException {
		Medicine m = new Medicine();
		r.beginObject();
			r.skipValue(); 		//id
			// Long.valueOf throws NumberFormatException on a non-numeric id; that is not an
			// IOException and propagates out of parse.
			m.id = Long.valueOf(r.nextString());
			r.skipValue();                     //name
			m.setName(r.nextString());

			// The name is read here rather than skipped so that synoniemen can be optional: with
			// it, its text is appended to searchName and a link member follows; without it, the
			// name just read is taken as the link's key.
			if(r.nextName().equals("synoniemen")) {       //synonyms
                m.searchName += r.nextString();
                r.skipValue();
                m.link = r.nextString();                        //link
            }
			else {
			    m.link = r.nextString();
            }

			r.skipValue(); 		//published
			m.published = r.nextBoolean();

			r.skipValue(); 		//reviewdate
			// reviewdate may be a boolean instead of a date string; any boolean becomes the empty
			// string.
			if(r.peek() == JsonToken.BOOLEAN){
				m.reviewDate = "";
                r.skipValue();
			}
			else m.reviewDate = r.nextString();

			r.skipValue(); 		//tab_id
			// A null tab_id leaves tabId at its default; otherwise the string is parsed as a long.
			if(r.peek() != JsonToken.NULL) m.tabId = Long.valueOf(r.nextString());
            else r.skipValue();

            // Each case must consume its whole value, or the next nextName call meets a value
            // instead of a name and throws.
            while (r.hasNext()) {
				String name = null;
				try {
					name = r.nextName();
                    Log.d(TAG, "createMedicine: name:" + name);
                }
				catch(IllegalStateException e) {
					e.printStackTrace();
				}
				switch (name) {
					// Most text sections are objects of exactly two members, a heading and a body,
					// read by position into name and text.
					case "verminderde_nierfunctie_leverfunctie":
						r.beginObject();
						r.skipValue();
						m.leverfunctitekst.name = r.nextString();
						r.skipValue();
						m.leverfunctitekst.text = r.nextString();
						r.endObject();
						break;
					case "nierfunctie":
						r.beginObject();
						r.skipValue();
						m.nierfunctitekst.name = r.nextString();
						r.skipValue();
						m.nierfunctitekst.text = r.nextString();
						r.endObject();
						break;
					case "kortetekst":
						r.beginObject();
						r.skipValue();
						m.kortetekst.name = r.nextString();
						r.skipValue();
						m.kortetekst.text = r.nextString();
						r.endObject();
						break;
					case "highlight":
						r.beginObject();
						r.skipValue();
						m.highlight.name = r.nextString();
						r.skipValue();
						m.highlight.text = r.nextString();
						r.endObject();
						break;
					case "introductie": {
						// introductie may be a plain string or any other value; anything that is
						// not a string is skipped and stored as "".
						if (r.peek() == JsonToken.STRING)
							m.introductie = r.nextString();
						else {
							r.skipValue();
							m.introductie = "";
						}
						break;
					}
					case "highlightvideo":
						// The video section's single member is read over and dropped; nothing from
						// it is stored.
						r.beginObject();
						r.skipValue();
						r.skipValue();
						r.endObject();
						break;
					case "werking":
						r.beginObject();
						r.skipValue();
						m.werking.name = r.nextString();
						r.skipValue();
						m.werking.text = r.nextString();
						r.endObject();
						break;
					case "bijwerkingen":
						r.beginObject();
						r.skipValue();
						m.bijwerkingen.name = r.nextString();
						r.skipValue();
						m.bijwerkingen.text = r.nextString();
						r.endObject();
						break;
					case "gebruik":
						r.beginObject();
						r.skipValue();
						m.gebruik.name = r.nextString();
						r.skipValue();
						m.gebruik.text = r.nextString();
						r.endObject();
						break;
					case "vergeten":
						r.beginObject();
						r.skipValue();
						m.vergeten.name = r.nextString();
						r.skipValue();
						m.vergeten.text = r.nextString();
						r.endObject();
						break;
					case "verboden":
						r.beginObject();
						r.skipValue();
						m.verboden.name = r.nextString();
						r.skipValue();
						m.verboden.text = r.nextString();
						r.endObject();
						break;
					case "wisselwerking":
						r.beginObject();
						r.skipValue();
						m.wisselwerking.name = r.nextString();
						r.skipValue();
						m.wisselwerking.text = r.nextString();
						r.endObject();
						break;
					case "zwangerschap":
						r.beginObject();
						r.skipValue();
						m.zwangerschap.name = r.nextString();
						r.skipValue();
						m.zwangerschap.text = r.nextString();
						r.endObject();
						break;
					case "stoppen":
						r.beginObject();
						r.skipValue();
						m.stoppen.name = r.nextString();
						r.skipValue();
						m.stoppen.text = r.nextString();
						r.endObject();
						break;
					case "handelsinformatie":
						r.beginObject();
						r.skipValue();
						m.handelsinformatie.name = r.nextString();
						r.skipValue();
						m.handelsinformatie.text = r.nextString();
						r.endObject();
						break;
					case "disclaimer":
						r.beginObject();
						r.skipValue();
						m.disclaimer.name = r.nextString();
						r.skipValue();
						m.disclaimer.text = r.nextString();
						r.endObject();
						break;
					// Products block: a heading followed by an array of objects, each with an id
					// and a name.
					case "producten": {
						r.beginObject();
						r.skipValue();
						m.product.name = r.nextString();
						Log.d(TAG, "createMedicine: m.product.name:" + m.product.name);
						r.skipValue();
						r.beginArray();
						while (r.hasNext()) {
							r.beginObject();
							Product p = new Product();
							r.skipValue(); //id
								Log.d(TAG, "createMedicine: r.peek():" + r.peek());
								// An entry whose id is null is dropped: the null, the name key and
								// the name value are skipped before the object closes, so
								// m.products only holds entries with an id.
								if(r.peek() == JsonToken.NULL) {
									r.skipValue();
								r.skipValue(); //name
								r.skipValue();
								r.endObject();
								continue;
							}
							p.id = Long.valueOf(r.nextString());
							r.skipValue(); //name
							p.name = r.nextString();
							m.products.add(p);
							r.endObject();
						}
						r.endArray();

						r.endObject();
						break;
					}
					// Conditions block: the heading is ignored and each entry becomes a Condition
					// with only its id and name set.
					case "conditions":
						r.beginObject();
						r.skipValue();
						r.beginArray();
						while (r.hasNext()) {
							r.beginObject();
							Condition c = new Condition();
							r.skipValue(); //id
							c.id = Long.valueOf(r.nextString());
							r.skipValue(); //name
							c.setName(r.nextString());
							m.conditions.add(c);
							r.endObject();
						}
						r.endArray();
						r.endObject();
						break;
					default:
						// A section this app doesn't show is passed over.
						r.skipValue();
						break;
				}

			}

		r.endObject();
		return m;
	}

	/**
	 * Reads one kinder object: the same leading members as a medicine, then exactly nine
	 * two-member text sections in fixed order and a conditions block; a missing or extra section
	 * shifts every later read.
	 */
	public static Kinder createKinder(JsonReader r) throws IOException {
		Kinder k = new Kinder();
		r.beginObject();
		r.skipValue(); 		//id
        k.id = Long.valueOf(r.nextString());
        r.skipValue();                  //name
        k.setName(r.nextString());

        if(r.nextName().equals("synoniemen")) {           //synonyms
            k.searchName += r.nextString();
            r.skipValue();
            k.link = r.nextString();                      //link
        }
        else {
            k.link = r.nextString();
        }

        r.skipValue();                  //published
        k.published = r.nextBoolean();

        r.skipValue(); 		//reviewdate
        if(r.peek() == JsonToken.BOOLEAN){
            k.reviewDate = "";
            r.skipValue();
        }
        else k.reviewDate = r.nextString();

        r.skipValue(); 		//tab_id
        if(r.peek() != JsonToken.NULL) k.tabId = Long.valueOf(r.nextString());
        else r.skipValue();

		// From here the section keys are skipped, so a section's position, not its key, decides
		// which field it fills.
		r.skipValue();
			r.beginObject();
				r.skipValue();		//name
				k.introductie.name = r.nextString();
				r.skipValue();		//text
				k.introductie.text = r.nextString();
			r.endObject();
		r.skipValue();
			r.beginObject();
				r.skipValue();		//name
				k.ervaring.name = r.nextString();
				r.skipValue();		//text
				k.ervaring.text = r.nextString();
			r.endObject();
		r.skipValue();
			r.beginObject();
				r.skipValue();		//name
				k.werking.name = r.nextString();
				r.skipValue();		//text
				k.werking.text = r.nextString();
			r.endObject();
		r.skipValue();
			r.beginObject();
				r.skipValue();		//name
				k.tijdsduur.name = r.nextString();
				r.skipValue();		//text
				k.tijdsduur.text = r.nextString();
			r.endObject();
		r.skipValue();
			r.beginObject();
				r.skipValue();		//name
				k.gebruik.name = r.nextString();
				r.skipValue();		//text
				k.gebruik.text = r.nextString();
			r.endObject();
		r.skipValue();
			r.beginObject();
				r.skipValue();		//name
				k.bijwerkingen.name = r.nextString();
				r.skipValue();		//text
				k.bijwerkingen.text = r.nextString();
			r.endObject();
		r.skipValue();
			r.beginObject();
				r.skipValue();		//name
				k.verkrijgbaarheid.name = r.nextString();
				r.skipValue();		//text
				k.verkrijgbaarheid.text = r.nextString();
			r.endObject();
		r.skipValue();
			r.beginObject();
				r.skipValue();		//name
				k.meerinformatie.name = r.nextString();
				r.skipValue();		//text
				k.meerinformatie.text = r.nextString();
			r.endObject();
		r.skipValue();
			r.beginObject();
				r.skipValue();		//name
				k.disclaimer.name = r.nextString();
				r.skipValue();		//text
				k.disclaimer.text = r.nextString();
			r.endObject();
		// Conditions block: the heading is skipped and every entry must carry a numeric id, since
		// no null check is made here.
		r.skipValue();
			r.beginObject();
				r.skipValue();		//ignore
					r.beginArray();
					while(r.hasNext()) {
						r.beginObject();
						Condition c = new Condition();
						r.skipValue();		//id
						c.id = Long.valueOf(r.nextString());
						r.skipValue();		//name
						c.setName(r.nextString());
						k.conditions.add(c);
						r.endObject();
					}
					r.endArray();
			r.endObject();
		r.endObject();
		return k;
	}

	/**
	 * Reads one product by position: id, name, omschrijving, a medicines array of plain id
	 * strings, hasException and combinatie.
	 */
	public static Product createProduct(JsonReader r) throws IOException {
		Product p = new Product();
		r.beginObject();
			r.skipValue(); 		//id
			p.id = Long.valueOf(r.nextString());
			r.skipValue(); 		//name
			p.setName(r.nextString());
			r.skipValue(); 		//omschrijving
			p.omschrijving = r.nextString();
			r.skipValue(); 		//medicines
				r.beginArray();
				// Each id becomes a Medicine holding only that id, a reference rather than a full
				// medicine record.
				while(r.hasNext()) {
					Medicine m = new Medicine();
					m.id = Long.valueOf(r.nextString());
					p.medicines.add(m);
				}
				r.endArray();
			r.skipValue(); 		//hasException
			p.hasException = r.nextBoolean();
			r.skipValue(); 		//combinatie
			p.combinatie = r.nextString();
		r.endObject();
		return p;
	}

	/**
	 * Reads one condition: leading members like a medicine plus nhgmodified, then seven two-member
	 * text sections in fixed order and a medicines block.
	 */
	public static Condition createCondition(JsonReader r) throws IOException {
		Condition c = new Condition();
		r.beginObject();

			r.skipValue(); 		//id
			c.id = Long.valueOf(r.nextString());
			r.skipValue();
			c.setName(r.nextString());  //name

			if(r.nextName().equals("synoniemen")) {             //synomyms
                c.searchName += r.nextString();
                r.skipValue();
                c.link = r.nextString();                        //link

            }
			else c.link = r.nextString();    //link



			r.skipValue();      //published
            c.published = r.nextBoolean();


			r.skipValue(); 		//reviewdate
			if(r.peek() == JsonToken.BOOLEAN){
				c.reviewDate = "";
                r.skipValue();
            }
			else c.reviewDate = r.nextString();

			// nhgmodified must be a string; unlike reviewdate, a boolean is not accepted here.
			r.skipValue(); 		//nhgmodified
			c.nhgmodified = r.nextString();

			r.skipValue();
				r.beginObject();
					r.skipValue();		//name
					c.algemeen.name = r.nextString();
					r.skipValue();		//text
					c.algemeen.text = r.nextString();
				r.endObject();
			r.skipValue();
				r.beginObject();
					r.skipValue();		//name
					c.herkennen.name = r.nextString();
					r.skipValue();		//text
					c.herkennen.text = r.nextString();
				r.endObject();
			r.skipValue();
				r.beginObject();
					r.skipValue();		//name
					c.zelf_doen.name = r.nextString();
					r.skipValue();		//text
					c.zelf_doen.text = r.nextString();
				r.endObject();
			r.skipValue();
				r.beginObject();
					r.skipValue();		//name
					c.huisarts.name = r.nextString();
					r.skipValue();		//text
					c.huisarts.text = r.nextString();
				r.endObject();
			r.skipValue();
				r.beginObject();
					r.skipValue();		//name
					c.apotheker.name = r.nextString();
					r.skipValue();		//text
					c.apotheker.text = r.nextString();
				r.endObject();
			r.skipValue();
				r.beginObject();
						r.skipValue();		//name
                    // The heading gets the condition's name appended with its first letter
                    // lower-cased and a question mark, e.g. heading "Medicines for " and name
                    // "Migraine" give "Medicines for migraine?"; an empty name is checked first
                    // because substring(0,1) would throw on it.
                    if(c.name.length() > 0)
                        c.geneesmiddelen.name = r.nextString()
                            + c.name.substring(0,1).toLowerCase() + c.name.substring(1) + "?";
                    else
                        c.geneesmiddelen.name = r.nextString();
					r.skipValue();		//text
					c.geneesmiddelen.text = r.nextString();
				r.endObject();
			r.skipValue();
				r.beginObject();
					r.skipValue();		//name
					c.disclaimer.name = r.nextString();
					r.skipValue();		//text
					c.disclaimer.text = r.nextString();
				r.endObject();
			r.skipValue();
				r.beginObject();
				r.skipValue();		//ignore
					r.beginArray();
					while(r.hasNext()) {
						r.beginObject();
						Medicine m = new Medicine();
						r.skipValue();		//id
						m.id = Long.valueOf(r.nextString());
                        r.skipValue();
                        // After the name key is skipped, a null name drops the entry: the null,
                        // the order key and the order value are skipped so the object can close.
                        if (r.peek() == JsonToken.NULL) {
                            r.skipValue();
                            r.skipValue();
                            r.skipValue();

							r.endObject();
                            continue;
                        }
                        m.setName(r.nextString());
						r.skipValue();
						// order must be a JSON number that fits an int, or nextInt throws.
						m.order = r.nextInt();
						c.medicines.add(m);
                        r.endObject();
					}
					r.endArray();
				r.endObject();
		r.endObject();
		return c;
	}

	/**
	 * Reads one pharmacy object by position: id, name, published, eigenaar, website, tel, fax,
	 * email, openingstijden, then an adres object.
	 */
	public static Pharmacy createPharmacy(JsonReader r) throws IOException {
		Pharmacy p = new Pharmacy();
		r.beginObject();
		r.skipValue();			//id
		p.id = Long.valueOf(r.nextString());
		r.skipValue();			//name
		p.setName(r.nextString());
		r.skipValue();			//published
		p.published = r.nextBoolean();
		// String.valueOf turns a boolean owner or website into the text "true" or "false", so a
		// boolean still sets these fields.
		r.skipValue();			//eigenaar

		// value may be false instead of a string
        p.eigenaar = r.peek() == JsonToken.BOOLEAN ? String.valueOf(r.nextBoolean()) : r.nextString();


		r.skipValue();			//website
		// value may be false instead of a string
        p.website = r.peek() == JsonToken.BOOLEAN ? String.valueOf(r.nextBoolean()) : r.nextString();

		// Unlike owner and website, a boolean telephone or fax leaves that field at its default
		// instead of storing text.
		r.skipValue();			//tel
		// false is skipped
		if(r.peek() == JsonToken.BOOLEAN)	r.skipValue();
		else	p.telefoon = r.nextString();

		r.skipValue();			//fax
		// false is skipped
		if(r.peek() == JsonToken.BOOLEAN)	r.skipValue();
		else	p.fax = r.nextString();

		// email has no boolean fallback and must be a string.
		r.skipValue();			//email
			p.email = r.nextString();
		r.skipValue();			//openingstijden
			r.beginArray();
			// Each opening-hours entry is an object of one member whose string value is appended
			// in order.
			while(r.hasNext()) {
				r.beginObject();
					r.skipValue();
				p.openingstijden.add(r.nextString());
				r.endObject();
			}
			r.endArray();

		r.skipValue();				//adres
			r.beginObject();
				r.skipValue();		//straat
				p.straat = r.nextString();
				r.skipValue();		//postcode
				p.postcode = r.nextString();
				r.skipValue();		//stad
				p.stad = r.nextString();
				r.skipValue();		//lat
				// A string coordinate is replaced by 0.0; a number is read as a double.
				if(r.peek() == JsonToken.STRING) {
					r.skipValue();
					p.lat = 0.0;
				}
				else	p.lat = r.nextDouble();
				r.skipValue();		//lon
				if(r.peek() == JsonToken.STRING) {
					r.skipValue();
					p.lon = 0.0;
				}
				else	p.lon = r.nextDouble();
			r.endObject();
		r.endObject();

		return p;
	}

}
