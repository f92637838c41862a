/*
 * Plain holder of a variable's name, definition text and list of values.
 */
package ralrirex;

class CSapVar {
		public String Name;
		public String Definition;
		public String list[];
}
