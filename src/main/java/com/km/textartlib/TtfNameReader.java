/*
 * Reads a font file's table directory big-endian and finds the table the code marks as the name
 * table. It returns the first name record string that passes the platform and name ID test, or
 * null when nothing matches or any read fails. All helper readers use the RandomAccessFile held in
 * a field, so calls on one instance must not overlap.
 */
package com.km.textartlib;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

class TtfNameReader {
	private int readUnsignedByte() throws IOException{
		return (file.read() & 0xFF);
	}

	private int readShortAt(byte[] bytes, int pos){
		return ((bytes[pos] & 0xFF) << 8) | (bytes[pos+1] & 0xFF);
	}

	private void readFully(byte[] bytes) throws IOException{
		// One read call may return fewer bytes than asked. A short read throws, and readFontName
		// catches that and returns null.
		if(file.read(bytes) != bytes.length) {
			throw new IOException();
		}
	}

	private int readShort() throws IOException{
		return (readUnsignedByte() << 8) | readUnsignedByte();
	}

	private int readInt() throws IOException{
		return (readUnsignedByte() << 24) | (readUnsignedByte() << 16) | (readUnsignedByte() << 8) | readUnsignedByte();
	}

	private RandomAccessFile file = null;

	public String readFontName(String filePath){
		String fontName = null;
		try{
			file = new RandomAccessFile(filePath, "r");

			//read table directory
			int version = readInt();
			if(version == 0x74727565 || version == 0x00010000){
				int numTables = readShort();
				readShort(); //searchRange
				readShort(); //entrySelector
				readShort(); //rangeShift

				for(int i=0; i < numTables; i++){
					int tag = readInt();
					readInt(); //checksum
					int offset = readInt();
					int length = readInt();

					if(tag == 0x6e616d65) {
						byte[] table = new byte[length];
						//read name table
						file.seek(offset);
						readFully(table);

						//find name record in table
						int recordCount = readShortAt(table, 2);
						int stringOffset = readShortAt(table, 4);
						for(int record=0; record<recordCount; record++) {
							/**
							 * Records are 12 bytes each after a 6-byte header. Record 2 starts at
							 * 6 + 24 = 30, so its name ID is at 36, its length at 38 and its
							 * string offset at 40.
							 */
							int pos = 6 + (record * 12);
							int platformId = readShortAt(table, pos);
							int nameId = readShortAt(table, pos + 6);
							if ((nameId == 4) && platformId == 1) {
								int nameLength = readShortAt(table, pos + 8);
								pos += 10;
								int recordOffset = readShortAt(table, pos);
								int nameOffset = stringOffset + recordOffset;
								// The string starts at stringOffset plus the record's own offset.
								// With 100 and 20 and a length of 10, the table must hold at least
								// 130 bytes; otherwise the record is skipped and the search goes
								// on.
								if(nameOffset >= 0 && nameOffset + nameLength <= table.length) {
									fontName = new String(table, nameOffset, nameLength);
									return fontName;
								}
							}
						}
					}
				}
			}
		} catch(FileNotFoundException e){
		} catch(IOException e){
		} finally {
			try {
				if(file != null) file.close();
			} catch(IOException e){
			}
		}

		return fontName;
	}
}
