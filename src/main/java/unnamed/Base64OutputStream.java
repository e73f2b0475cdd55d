/*
 * Encodes a byte stream to Base64 text as it is written: write packs bytes into a 24-bit buffer
 * and, at every third byte, emits four alphabet characters to the PrintStream and counts columns
 * to break lines. finish handles the one or two bytes still in the buffer with '=' padding, then
 * ends the output with two line breaks. close calls finish before closing the underlying stream,
 * so padding reaches it before it is closed. flush only forwards to the PrintStream.
 */
package unnamed;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * An OutputStream that writes the bytes given to it as Base64 text to a
 * PrintStream, starting a new line after every 76 characters. Finishing the
 * output ends it with two line breaks.
 */
final class Base64OutputStream extends OutputStream {
    /**
     * Numeric table used in place of literals; the values read below are 8 and 255 for packing
     * bytes, 18, 12, 6, 10, 4 and 2 for shifts, 63 as the six-bit mask, 76 for the line width and
     * 61 for the '=' character.
     */
    private static int[] constants=new int[118];

    /** The Base64 alphabet: A-Z, a-z, 0-9, '+' and '/'. */
    private static final char[] alphabet;

	static{constants[0]=0;constants[1]=8;constants[2]=255;constants[3]=1;constants[4]=3;constants[5]=18;constants[6]=63;constants[7]=12;constants[8]=6;constants[9]=4;constants[10]=76;constants[11]=2;constants[12]=61;constants[13]=10;constants[14]=64;constants[15]=65;constants[16]=66;constants[17]=67;constants[18]=68;constants[19]=69;constants[20]=5;constants[21]=70;constants[22]=71;constants[23]=7;constants[24]=72;constants[25]=73;constants[26]=9;constants[27]=74;constants[28]=75;constants[29]=11;constants[30]=77;constants[31]=13;constants[32]=78;constants[33]=14;constants[34]=79;constants[35]=15;constants[36]=80;constants[37]=16;constants[38]=81;constants[39]=17;constants[40]=82;constants[41]=83;constants[42]=19;constants[43]=84;constants[44]=20;constants[45]=85;constants[46]=21;constants[47]=86;constants[48]=22;constants[49]=87;constants[50]=23;constants[51]=88;constants[52]=24;constants[53]=89;constants[54]=25;constants[55]=90;constants[56]=26;constants[57]=97;constants[58]=27;constants[59]=98;constants[60]=28;constants[61]=99;constants[62]=29;constants[63]=100;constants[64]=30;constants[65]=101;constants[66]=31;constants[67]=102;constants[68]=32;constants[69]=103;constants[70]=33;constants[71]=104;constants[72]=34;constants[73]=105;constants[74]=35;constants[75]=106;constants[76]=36;constants[77]=107;constants[78]=37;constants[79]=108;constants[80]=38;constants[81]=109;constants[82]=39;constants[83]=110;constants[84]=40;constants[85]=111;constants[86]=41;constants[87]=112;constants[88]=42;constants[89]=113;constants[90]=43;constants[91]=114;constants[92]=44;constants[93]=115;constants[94]=45;constants[95]=116;constants[96]=46;constants[97]=117;constants[98]=47;constants[99]=118;constants[100]=48;constants[101]=119;constants[102]=49;constants[103]=120;constants[104]=50;constants[105]=121;constants[106]=51;constants[107]=122;constants[108]=52;constants[109]=53;constants[110]=54;constants[111]=55;constants[112]=56;constants[113]=57;constants[114]=58;constants[115]=59;constants[116]=60;constants[117]=62;
	// Each assignment stores a character code at an alphabet index, e.g. alphabet[0] gets 65 ('A')
	// and alphabet[25] gets 90 ('Z'); index 62 is reached through constants[117]=62 and gets 43
	// ('+'), index 63 through constants[6]=63 and gets 47 ('/').
	alphabet=new char[constants[14]];alphabet[constants[0]]=(char)constants[15];alphabet[constants[3]]=(char)constants[16];alphabet[constants[11]]=(char)constants[17];alphabet[constants[4]]=(char)constants[18];alphabet[constants[9]]=(char)constants[19];alphabet[constants[20]]=(char)constants[21];alphabet[constants[8]]=(char)constants[22];alphabet[constants[23]]=(char)constants[24];alphabet[constants[1]]=(char)constants[25];alphabet[constants[26]]=(char)constants[27];alphabet[constants[13]]=(char)constants[28];alphabet[constants[29]]=(char)constants[10];alphabet[constants[7]]=(char)constants[30];alphabet[constants[31]]=(char)constants[32];alphabet[constants[33]]=(char)constants[34];alphabet[constants[35]]=(char)constants[36];alphabet[constants[37]]=(char)constants[38];alphabet[constants[39]]=(char)constants[40];alphabet[constants[5]]=(char)constants[41];alphabet[constants[42]]=(char)constants[43];alphabet[constants[44]]=(char)constants[45];alphabet[constants[46]]=(char)constants[47];alphabet[constants[48]]=(char)constants[49];alphabet[constants[50]]=(char)constants[51];alphabet[constants[52]]=(char)constants[53];alphabet[constants[54]]=(char)constants[55];alphabet[constants[56]]=(char)constants[57];alphabet[constants[58]]=(char)constants[59];alphabet[constants[60]]=(char)constants[61];alphabet[constants[62]]=(char)constants[63];alphabet[constants[64]]=(char)constants[65];alphabet[constants[66]]=(char)constants[67];alphabet[constants[68]]=(char)constants[69];alphabet[constants[70]]=(char)constants[71];alphabet[constants[72]]=(char)constants[73];alphabet[constants[74]]=(char)constants[75];alphabet[constants[76]]=(char)constants[77];alphabet[constants[78]]=(char)constants[79];alphabet[constants[80]]=(char)constants[81];alphabet[constants[82]]=(char)constants[83];alphabet[constants[84]]=(char)constants[85];alphabet[constants[86]]=(char)constants[87];alphabet[constants[88]]=(char)constants[89];alphabet[constants[90]]=(char)constants[91];alphabet[constants[92]]=(char)constants[93];alphabet[constants[94]]=(char)constants[95];alphabet[constants[96]]=(char)constants[97];alphabet[constants[98]]=(char)constants[99];alphabet[constants[100]]=(char)constants[101];alphabet[constants[102]]=(char)constants[103];alphabet[constants[104]]=(char)constants[105];alphabet[constants[106]]=(char)constants[107];alphabet[constants[108]]=(char)constants[100];alphabet[constants[109]]=(char)constants[102];alphabet[constants[110]]=(char)constants[104];alphabet[constants[111]]=(char)constants[106];alphabet[constants[112]]=(char)constants[108];alphabet[constants[113]]=(char)constants[109];alphabet[constants[114]]=(char)constants[110];alphabet[constants[115]]=(char)constants[111];alphabet[constants[116]]=(char)constants[112];alphabet[constants[12]]=(char)constants[113];alphabet[constants[117]]=(char)constants[90];alphabet[constants[6]]=(char)constants[98];
	}
    
    /** Bytes collected for the current group of three, shifted to the left. */
    private int buffer = constants[0];

    /** Number of bytes in the buffer, counting up to three. */
    private int byteCount  = constants[0];

    /** Number of characters already written in the current line. */
    private int columnCount = constants[0];

    /** The stream the text is written to. */
    private PrintStream out;

	
	/**
	* Constructs a new Base64OutputStream.
	*
	* @param out The OutputStream to write to
	*/
	public Base64OutputStream(PrintStream out) {
		this.out = out;
		// Any text already buffered in out is pushed through before encoding begins.
		out.flush();
	}//end constructor
	
	
	
	
	
	
	/**
	* Writes one byte to the output stream.
	*
	* @param v The data to write. Only the low eight bits are used.
	*/
	@Override
	public final void write(int v) {
		// Shifts earlier bytes up by eight and masks v with 255, so negative ints or values above
		// 255 contribute only their low byte; after three bytes the buffer holds 24 bits, e.g.
		// 'M','a','n' (77, 97, 110) give 0x4D616E.
		buffer = (buffer << constants[1]) | (v & constants[2]);
		++byteCount;
		if (byteCount == constants[4]) {
			// Shifts of 18, 12, 6 and 0 with mask 63 split the 24 bits into four six-bit indices,
			// high first: 0x4D616E yields 19, 22, 5, 46, written as "TWFu".
			out.write(alphabet[(buffer >> constants[5]) & constants[6]]);
			out.write(alphabet[(buffer >> constants[7]) & constants[6]]);
			out.write(alphabet[(buffer >> constants[8]) & constants[6]]);
			out.write(alphabet[buffer & constants[6]]);
			
			// Four characters per group, so the 76-character limit is reached after exactly 19
			// groups and the break always falls between groups, never inside one.
			columnCount = columnCount + constants[9];
			if (columnCount >= constants[10]) {
				columnCount = constants[0];
				out.println();
			}//end if
				// Clearing both makes the next group start from zero, so the buffer never holds
				// more than 24 bits.
				byteCount = constants[0];
			buffer = constants[0];
		}//end if
	}//end write































	/** Called when no more data will be written; pads the last group with '='. */
	public final void finish() {

		// byteCount is 0, 1 or 2 here, since write resets it on reaching three.
		switch (byteCount) {
		case 1:
			// One byte is eight bits: shifting right by 2 gives its top six, and shifting left by
			// 4 puts its low two bits at the top of a six-bit index with zeros below; 'M' (77)
			// becomes 19 and 16, written as "TQ==" with two pad characters.
			out.write(alphabet[(buffer >> constants[11]) & constants[6]]);
			out.write(alphabet[(buffer << constants[9]) & constants[6]]);
			out.write(constants[12]);
			out.write(constants[12]);
			break;
		case 2:
			// Two bytes are sixteen bits, split by right shifts of 10 and 4 and a left shift of 2
			// that zero-fills the last index; 'M','a' (0x4D61) give 19, 22, 4, written as "TWE="
			// with one pad character.
			out.write(alphabet[(buffer >> constants[13]) & constants[6]]);
			out.write(alphabet[(buffer >> constants[9]) & constants[6]]);
			out.write(alphabet[(buffer << constants[11]) & constants[6]]);
			out.write(constants[12]);
			break;
		// No leftover bytes, so nothing is padded and only the line breaks follow.
		default:
			break;
		}
		// The first println ends the current line and the second leaves a blank line after it.
		out.println();
		out.println();
	}


	@Override
	public final void flush() {
	    out.flush();
	}


	/** Called when no more data will be written. */
	@Override
	public final void close() {
	    // finish runs first so the final partial group and its padding reach the PrintStream
	    // before it is closed.
	    finish();
	    out.close();
	}

	
}
