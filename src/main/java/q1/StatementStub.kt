package q1

import u1.SupportSQLiteStatement

class StatementStub : SupportSQLiteStatement
