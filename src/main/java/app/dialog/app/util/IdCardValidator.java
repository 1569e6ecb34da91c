/*
 * Checks a 15- or 18-character ID number and returns one result string for each way the check can
 * end. checkIdNumber turns either length into a 17-character body, matches it against a regex with
 * isValidIdBody, and validates the birth date inside it with isValidDateFormat, a 150-year age
 * limit and a rule against dates after today. It then looks up the first two characters in the
 * table from getRegionCodes and computes a weighted mod-11 check character from the 17 body
 * digits. For 18-character input that character must equal the last one given. Any exception along
 * the way is printed, and the method then returns the same final string as on success.
 */
package app.dialog.app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdCardValidator {
	
	/**
	 * A new table is built on every call. Hashtable throws on a null key or value, and when two
	 * puts use equal keys the later value replaces the earlier one, so the table can hold fewer
	 * entries than there are puts.
	 */
	public static Hashtable getRegionCodes() {
		Hashtable<String,String>	regionCodes = new Hashtable<String ,String>();
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 1), app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 147));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 60), app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 173));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 243), app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 194));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 87), app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 132));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 144), app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 249));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 83), app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 227));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 235), app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 243));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 53), app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 165));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 238), app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 217));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 64), app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 47));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 20), app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 138));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 59), app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 150));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 146), app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 31));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 26), app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 74));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 201), app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 75));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 86), app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 176));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 67), app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 56));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 87), app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 63));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 227), app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 122));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 255), app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 12));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 103), app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 169));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 253), app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 154));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 33), app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 236));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 92), app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 132));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 208), app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 180));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 194), app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 41));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 95), app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 5));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 232), app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 192));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 152), app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 42));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 94), app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 149));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 118), app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 54));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 72), app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 4));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 92), app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 62));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 1), app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 194));
		regionCodes.put(app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 85), app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 239));
		return regionCodes;
	}

	/**
	 * Matches the whole string against the pattern, not just a part of it; the while loop runs at
	 * most once and behaves like an if.
	 */
	public static boolean isValidDateFormat(String dateString){
		String dateFormat =app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 160);
		/** 正则匹配 */
		Pattern pattern = Pattern.compile(dateFormat);

		/** 字符串匹配 */
		Matcher matcher = pattern.matcher(dateString);
		while (matcher.matches()) {
			return true;
		}
		return false;
	}

	/**
	 * Compiled on every call; like isValidDateFormat, it succeeds only when the regex matches the
	 * entire body.
	 */
	public static boolean isValidIdBody(String id) {
		String regex = app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 209);

		Pattern pattern = Pattern.compile(regex);

		Matcher matcher = pattern.matcher(id);
		while (matcher.matches()) {
			return true;
		}
		return false;
	}

		/**
	  * 校验身份证
	  */
	public static String checkIdNumber(String id_number)
	{
		String verification[] = {};
		// Seventeen weights, one for each body digit, multiplied with the digits in the checksum
		// loop below.
		String coefficient[] = {app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 0),app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 52),app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 141),app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 224),app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 65),app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 241),app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 134),app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 16),app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 188),app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 166),app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 24),app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 152),app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 88),app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 180),app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 190),app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 148),app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 39) };

		// Everything inside, including the length() call, is guarded: a null input or any other
		// exception is caught below and falls through to the final return.
		try
		{
			// Any length other than 15 or 18 is rejected before any substring is taken, so the
			// fixed offsets below stay in range.
			if(id_number.length() != 15 && id_number.length() != 18) {
				return app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 49);
			}

			String id_number_body="";
			if (id_number.length() == 18)
			{
				// An 18-character number drops its last character, the check character, leaving a
				// 17-character body.
				id_number_body = id_number.substring(0, 17);
			}
			else if (id_number.length() == 15)
			{
				// A 15-character number becomes a body by inserting a string after its first six
				// characters and then appending its remaining nine; the rest of the method relies
				// on this body having 17 characters, as the 18-character branch gives.
				id_number_body = id_number.substring(0, 6) +app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 226)+id_number.substring(6, 15);
			}
			if (!isValidIdBody(id_number_body)) {
				return app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 145);
			}

			// The birth date lies at body positions 6 to 13: if those characters are 19900307,
			// then y is 1990, m is 03 and d is 07.
			String y = id_number_body.substring(6,10);
			String m = id_number_body.substring(10,12);
			String d = id_number_body.substring(12,14);

			// The three parts are joined with separator strings and matched as a date before any
			// number is parsed from them.
			if(!isValidDateFormat(y+app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 149)+m+app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 160)+d)){
				return app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 19);
			}

			GregorianCalendar gc =new GregorianCalendar();
			SimpleDateFormat s =new SimpleDateFormat(app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 206));
			// Rejects a birth year more than 150 years before the current year, or a date after
			// the current moment; a date that SimpleDateFormat cannot parse throws ParseException,
			// which the catch below handles.
			if(Integer.parseInt(String.valueOf(gc.get(Calendar.YEAR)-Integer.parseInt(y)))>150
					||  (gc.getTime().getTime()-s.parse(y+app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 107)+m+app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 60)+d).getTime())<0){
				return app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 53);
			}


			// Checks month and day ranges separately, so a day such as 31 passes even in a 30-day
			// month.
			if((Integer.parseInt(m)>12) || Integer.parseInt(m)==0)
			{
				return app.stringdecoder.stringdecoder.decoder.decoder.Decoder.decode(new byte[]{}, 164);
			}
			if((Integer.parseInt(d)>31) || Integer.parseInt(d)==0)
			{
				return app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 147);
			}

			// The first two body characters must be a key in the region table.
			if(getRegionCodes().get(id_number_body.substring(0, 2))==null){
				return app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 255);
			}

			int total = 0;
			for (int i = 0; i < 17; i++)
			{
				// Each character is parsed as one digit and multiplied by the weight at the same
				// index; a non-digit throws NumberFormatException, which the catch handles.
				total += Integer.parseInt(String.valueOf(id_number_body.charAt(i))) * Integer.parseInt(coefficient[i]);
			}
			// The remainder is 0 to 10 and picks the check character: a total of 257 gives 257 %
			// 11 = 4.
			int modValue = total % 11;
			String id_number_verification = verification[modValue];
			// The body plus its computed check character is an 18-character number, compared with
			// the input only when the input was 18 characters long.
			id_number_body += id_number_verification;

			// 验证校验码
			if (id_number.length() == 18 && !id_number_body.equals(id_number)) {
				// For 15-character input there is nothing to compare, so it passes once the region
				// check passes.
				return app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 59);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Reached after every check passes and after any caught exception alike.
		return app.stringdecoder.stringdecoder.decoder.decoder.StringDecoder2.decode(new byte[]{}, 20);
	}
	
}
