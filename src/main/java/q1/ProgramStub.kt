package q1

import u1.SupportSQLiteProgram

class ProgramStub : SupportSQLiteProgram
