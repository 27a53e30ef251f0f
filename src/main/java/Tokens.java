/**
 * Integer constants shared by every class that implements this interface. TT_ values are the
 * coarse token types that Program's scanner assigns and its parser tests. TS_ values are operator
 * and delimiter subtypes. ABS through LOG are function codes stored in Program's name table. They
 * must differ from each other and from the hyperbolic codes, because calcFnc's switch cannot have
 * duplicate case labels. NUMPOINTS sizes the sample arrays, and Y and X are the values
 * Variables.clear stores for y and x.
 */
public interface Tokens
{
    int REM = 10;
    int CLEAR = 11;
    int LET = 12;
    int IF = 14;
    int WHILE = 15;
    int THEN = 16;
    int ELSE = 17;
    int TRUE = 18;
    int FALSE = 19;
    int RETURN = 20;
    int FOR = 22;
    int FROM = 27;
    int TO = 28;    
    int PRINT = 38;    
    int INPUT = 47;
    int LOAD = 48;
    int SAVE = 49;
    
    // operators
    
    int COND = 60;
    int OR = 61;
    int AND = 62;    
    int NE = 63;
    int EQ = 64;
    int GE = 65;
    int GT = 66;
    int LE = 67; 
    int LT = 68;
    int ADD = 69;
    int SUB = 70;
    int DIV = 71;
    int MOD = 72;
    int MUL = 73;
    int POS = 74;
    int NEG = 75;
    int NOT = 76;
    
    char CHAR_EOF = 0x1A;

    // coarse tokens
    
    int TT_EXIT = 300;
    int TT_DELIM = 301;
    int TT_LOGIC = 302;
    int TT_RELAT = 303;
    int TT_OPER = 304;
    int TT_NUM = 305;
    int TT_VAR = 306;
    int TT_STR = 307;
    int TT_FNC = 308;
    int TT_CMD = 309;
    int TT_EOL = 310;
    
    
    // small operators
    
    int TS_EQL = 341;
    int TS_PLS = 342;
    int TS_MNS = 343;
    int TS_MUL = 344;
    int TS_DIV = 345;
    int TS_MOD = 346;
    int TS_POW = 347;
    
    // delimiters
    int TS_LBR = 351;
    int TS_RBR = 352;
    int TS_LBC = 353;
    int TS_RBC = 354;
    int TS_QST = 355;
    int TS_COM = 356;
    
    int TS_AND = 381;
    int TS_OR = 382;
    int TS_NOT = 383;
    int TS_LE = 384;
    int TS_GE = 385;
    int TS_NE = 386;
    int TS_EQ = 387;
    int TS_LT = 388;
    int TS_GT = 389;

    // tokens 
    
    int EOF = 90;    
    int LBRACE = 91;
    int RBRACE = 92;
    int COMMA = 93;
    int LBRACKET = 94;
    int RBRACKET = 95;
    int SEMICOLON = 96;
    int QUESTIONMARK = 97;

    
    // built-in functions and constants

    int NUMPOINTS = 601;    
    int Y = 602;
    int X = 603;
    int XMIN = 604;
    int XMAX = 605;
    int YMIN = 606;
    int YMAX = 607;
    int PI = 608;
    int E = 609;
    int RAND = 610;
    // functions
    
    int ABS = 701;
    int RINT = 702;
    int SIN = 703;
    int COS = 704;
    int ASIN = 705;
    int ACOS = 706;
    int TAN = 707;
    int ATAN = 708;
    int SQRT = 710;
    int EXP = 711;
    int LOG = 712;
    
    int MIN = 110;
    int MAX = 111;
    int POW = 112;
    

    int RUN = 200;
    int RUNING = 201;
    int WALK = 202;
    int CRAWL = 203;
    int STEPS = 204;
    int STEPED = 205;
    int STOP = 206;
    int EXIT = 207;
    int INPUT_STATE = 208;
    
    int ILLEGAL_LINE_INDEX = -200;
    int OUT_OF_RANGE = -201;
    
}
