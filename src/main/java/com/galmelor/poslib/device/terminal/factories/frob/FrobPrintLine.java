package com.galmelor.poslib.device.terminal.factories.frob;

public class FrobPrintLine {
		public final FrobPrintLineType type;
		public final String text;


		public FrobPrintLine(String header, String text) {
			this.type = FrobPrintLineType.getType(header);
			this.text = text;
		}

		public String getLine() {
			return text;
		}

		public FrobPrintLineType getType() {
			return type;
		}

		public enum FrobPrintLineType {
			Normal,
			Bold,
			Big;

			public static FrobPrintLineType getType(String header) {
				if(header.contains("\u0011")){
					return FrobPrintLineType.Bold;
				} else if(header.contains("\u000e")) {
					return  FrobPrintLineType.Big;
				}

				return FrobPrintLineType.Normal;
			}

			public static FrobPrintLineType[] allTypes() {
				return new FrobPrintLineType[]{Normal, Bold, Big};
			}
		}
	}
